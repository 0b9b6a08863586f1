package com.fennovo.sextoysforeveryone;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ad=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int image=0x7f020002;
        public static final int splash=0x7f020003;
    }
    public static final class id {
        public static final int ad=0x7f060003;
        public static final int content=0x7f060004;
        public static final int controller=0x7f060002;
        public static final int image=0x7f060001;
        public static final int loading=0x7f060005;
        public static final int thumbnail=0x7f060006;
        public static final int title=0x7f060000;
        public static final int video=0x7f060007;
    }
    public static final class layout {
        public static final int ad=0x7f030000;
        public static final int audio=0x7f030001;
        public static final int image=0x7f030002;
        public static final int main=0x7f030003;
        public static final int main_item=0x7f030004;
        public static final int product=0x7f030005;
        public static final int splash=0x7f030006;
        public static final int tabs=0x7f030007;
        public static final int video=0x7f030008;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int feed_url=0x7f040001;
        public static final int games=0x7f040005;
        public static final int image=0x7f040003;
        public static final int inapp_only=0x7f040007;
        public static final int noitems=0x7f040002;
        public static final int ok=0x7f040008;
        public static final int pleasure=0x7f040006;
        public static final int podcasts=0x7f040009;
        public static final int show_description=0x7f040004;
        public static final int topproducts=0x7f04000a;
    }
    public static final class style {
        public static final int MyButton=0x7f050000;
    }
}
