package de.renbebex.spezi.views;

public final class R {
    public static final class drawable {
        public static final int default_spinner = 2130837887;
        public static final int ic_launcher = 2130838005;
    }
    public static final class styleable {
        public static final int[] ProgressButton = {
                0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d,
                0x7f01009e, 0x7f01009f };
        public static final int ProgressButton_autoDisableClickable = 5;
        public static final int ProgressButton_loading = 4;
        public static final int ProgressButton_loadingDrawable = 0;
        public static final int ProgressButton_loadingText = 1;
        public static final int ProgressButton_selectedText = 2;
        public static final int ProgressButton_unselectedText = 3;
    };
}
