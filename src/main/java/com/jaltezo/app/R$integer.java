/*
 * Maps five integer resource names to IDs with type byte 0x0d and entries 0 to 4.
 * Resources.getInteger resolves each ID to its packaged value.
 */
package com.jaltezo.app;

public final class R$integer {
    public static final int default_circle_indicator_orientation=0x7f0d0000;
    public static final int default_title_indicator_footer_indicator_style=0x7f0d0001;
    public static final int default_title_indicator_line_position=0x7f0d0002;
    public static final int default_underline_indicator_fade_delay=0x7f0d0003;
    public static final int default_underline_indicator_fade_length=0x7f0d0004;
}
