package com.module.lottie_view;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}

        public static int lottie_view = 2131558505;
    }

    public static final class id {
        private id() {}

        public static int lottie = 2131362184;
        public static int root = 2131362332;
    }
}
