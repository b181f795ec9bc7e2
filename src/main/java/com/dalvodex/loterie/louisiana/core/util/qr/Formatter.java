package com.dalvodex.loterie.louisiana.core.util.qr;

/**
 * <p>Formats a value to a {@link CharSequence}. 将某个值实例转换成CharSequence</p>
 */
interface Formatter {

	/**
	 * @param value value to format 要格式化的值，即非协议字段名的属性名的值
	 * @param index index among other values of this type
	 * @return the formatted value 返回格式化后的值
	 */
	CharSequence format(CharSequence value, int index);

}
