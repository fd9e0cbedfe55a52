package com.pelmevex.animalsound;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_reportUncaughtExceptions=0x7f050001;
    }
    public static final class color {
        public static final int dark_green=0x7f060000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int large_size=0x7f070004;
        public static final int normal_size=0x7f070003;
        public static final int small_size=0x7f070002;
        public static final int xlarge_size=0x7f070005;
    }
    public static final class drawable {
        public static final int brick_wall=0x7f020000;
        public static final int button_background=0x7f020001;
        public static final int frame=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int main_background=0x7f020004;
        public static final int round_button=0x7f020005;
        public static final int rounded_corners=0x7f020006;
    }
    public static final class id {
        public static final int ad=0x7f0a0005;
        public static final int animal1=0x7f0a0007;
        public static final int animal2=0x7f0a0008;
        public static final int credits=0x7f0a0003;
        public static final int frame=0x7f0a0004;
        public static final int game=0x7f0a0006;
        public static final int main=0x7f0a0000;
        public static final int play=0x7f0a0002;
        public static final int top_banner=0x7f0a0001;
    }
    public static final class layout {
        public static final int activity_animal_sound=0x7f030000;
        public static final int activity_game=0x7f030001;
    }
    public static final class menu {
        public static final int animal_sound=0x7f090000;
        public static final int game=0x7f090001;
    }
    public static final class string {
        public static final int animal_image=0x7f040009;
        public static final int app_name=0x7f040003;
        public static final int app_tittle=0x7f040007;
        public static final int close=0x7f04000c;
        public static final int continue_game=0x7f040005;
        public static final int credit_message=0x7f04000b;
        public static final int credits=0x7f040006;
        public static final int free=0x7f04000d;
        public static final int free_version=0x7f04000e;
        public static final int free_version_end_game=0x7f04000f;
        public static final int ga_appName=0x7f040001;
        public static final int ga_logLevel=0x7f040002;
        public static final int ga_trackingId=0x7f040000;
        public static final int play=0x7f040004;
        public static final int start_game=0x7f040011;
        public static final int start_game_information=0x7f040010;
        public static final int title_activity_game=0x7f040008;
        public static final int title_credit=0x7f04000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int layout_frame=0x7f080002;
    }
}
