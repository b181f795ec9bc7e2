package com.dalvodex.loterie.louisiana.core.enumeration;

/**
 * Thirteen mixed-case constants, so name() returns values such as "CubeIn" exactly as written.
 */
public enum NavigationType {
    Flip,
    Standard,
    Tablet,
    CubeIn,
    CubeOut,
    FlipVertical,
    FlipHorizontal,
    Stack,
    ZoomIn,
    ZoomOut,
    RotateUp,
    RotateDown,
    Accordion;
}
