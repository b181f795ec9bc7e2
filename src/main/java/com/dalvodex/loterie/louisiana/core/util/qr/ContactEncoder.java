package com.dalvodex.loterie.louisiana.core.util.qr;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * <p>Encodes contact-information containers.</p> 该抽象类内部除了内部编码方法，还提供了对父类协议中的字段进行处理的辅助方法
 */
abstract class ContactEncoder {

	/**
	 * @param value value to trim
	 * @return null if value is null, empty or whitespace only, otherwise the trimmed string
	 */
	static String trim(String value) {
		// Blank or whitespace-only input becomes null, so callers only need a null check.
		if (value == null) {
			return null;
		}
		String trimmed = value.trim();
		return trimmed.isEmpty() ? null : trimmed; // 如果为空，返回null
	}

	static void append(StringBuilder newContents,  // 添加一个联系人信息的字段，例如 TEL:
					   StringBuilder newDisplayContents,
					   String prefix,
					   String value,
					   Formatter valueFormatter,
					   char terminator) {
		// A blank value drops the whole field, prefix and terminator included. The display text
		// gets the trimmed value unformatted, and the formatter always gets index 0.
		value = trim(value); // trim后不为null说明value包含填入的值，否则为null说明未输入值
		if (value != null) {
			// 追加协议的字段名如TEL:
			newContents.append(prefix);
			// 追加该字段格式化后的值
			newContents.append(valueFormatter.format(value, 0));
			// 追加该字段值的结束符
			newContents.append(terminator);
			// 为展示的数据也添加一个追加了结束符的内容
			newDisplayContents.append(value);
			// 显示数据的结束符是\n
			newDisplayContents.append('\n');
		}
	}

	static void appendUpToUnique(StringBuilder newContents, // 如果存在，将多个同类字段（如多个 TEL:）添加到contents
								 StringBuilder newDisplayContents, // 为展示的数据也添加一个追加了结束符的内容
								 String prefix,
								 List<String> values,
								 int max,
								 Formatter outerValueFormatter,
								 Formatter innerValueFormatter,
								 char terminator) {
		if (values == null) {
			return;
		}
		// Duplicates are detected after trimming. A value is recorded only after the max check,
		// which is harmless because the loop ends there.
		Collection<String> uniques = new HashSet<>(2);
		int count = 0;
		for (int i = 0; i < values.size(); i++) {
			String value = trim(values.get(i));
			if (value != null && !value.isEmpty() && !uniques.contains(value)) {
				newContents.append(prefix);
				// The index i is the position in the original list, so skipped blanks or
				// duplicates leave gaps.
				newContents.append(innerValueFormatter.format(value, i));
				newContents.append(terminator);
				// outerValueFormatter may be null, but innerValueFormatter is used without a check
				// and must not be.
				CharSequence displayValue = // 没有外部格式化器时直接展示原值
						outerValueFormatter == null ? value : outerValueFormatter.format(value, i);
				newDisplayContents.append(displayValue);
				newDisplayContents.append('\n');
				// Since count is 1 at the first test, a max of 0 or less never matches and imposes
				// no limit.
				if (++count == max) {
					break;
				}
				uniques.add(value);
			}
		}
	}

	/**
	 * Encodes contact information.
	 *
	 * @param names names people's names
	 * @param org organization
	 * @param phones phone numbers
	 * @param phoneTypes corresponds to phone numbers and contains their types
	 * @param emails email addresses
	 * @param urls URLs
	 * @param note arbitrary note that the person has chosen to associate with this contact 该联系人的备注，我理解的是用户选择与此联系人一起存储的任意内容
	 * @param address the address
	 * @return the encoded contact (e.g. in vCard format)
	 */
	abstract String[] encode(List<String> names,
				String org,
				List<String> phones,
				List<String> phoneTypes,
				List<String> emails,
				List<String> urls,
				List<String> note,
				String address);

}
