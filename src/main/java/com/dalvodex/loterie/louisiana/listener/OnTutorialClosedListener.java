/*
 * Callback that reports which tutorial type was closed.
 */
package com.dalvodex.loterie.louisiana.listener;

import com.dalvodex.loterie.louisiana.core.enumeration.TutorialType;

public interface OnTutorialClosedListener {
	void onTutorialClosed(TutorialType _tutorialType);
}
