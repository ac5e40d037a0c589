package com.telmevik.cet4.lite;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f060000;
        public static final int ga_reportUncaughtExceptions=0x7f060001;
    }
    public static final class color {
        public static final int blue=0x7f070007;
        public static final int blue_deep=0x7f070008;
        public static final int green=0x7f070006;
        public static final int purple=0x7f070004;
        public static final int transparent_background=0x7f070000;
        public static final int transparent_background_40=0x7f070001;
        public static final int transparent_background_80=0x7f070002;
        public static final int transparent_background_f0=0x7f070003;
        public static final int yellow=0x7f070005;
    }
    public static final class dimen {
        public static final int padding_large=0x7f080002;
        public static final int padding_medium=0x7f080001;
        public static final int padding_small=0x7f080000;
    }
    public static final class drawable {
        public static final int achievement_item_bg=0x7f020000;
        public static final int achievement_metal=0x7f020001;
        public static final int bg_achievement=0x7f020002;
        public static final int bg_exercise_dialog=0x7f020003;
        public static final int bg_function=0x7f020004;
        public static final int bg_function_item=0x7f020005;
        public static final int bg_function_title=0x7f020006;
        public static final int bg_function_titlebar=0x7f020007;
        public static final int bg_loading=0x7f020008;
        public static final int bg_main=0x7f020009;
        public static final int bg_main_title=0x7f02000a;
        public static final int bg_menu=0x7f02000b;
        public static final int bg_menu_book=0x7f02000c;
        public static final int bg_menu_item=0x7f02000d;
        public static final int bg_menu_item_default=0x7f02000e;
        public static final int bg_menu_item_focused=0x7f02000f;
        public static final int bg_notification=0x7f020010;
        public static final int btn_back=0x7f020011;
        public static final int btn_cancel=0x7f020012;
        public static final int btn_exit=0x7f020013;
        public static final int btn_function_inside=0x7f020014;
        public static final int btn_green=0x7f020015;
        public static final int btn_green_default=0x7f020016;
        public static final int btn_green_focused=0x7f020017;
        public static final int btn_help=0x7f020018;
        public static final int btn_ok=0x7f020019;
        public static final int btn_share=0x7f02001a;
        public static final int btn_text_quite=0x7f02001b;
        public static final int btn_white=0x7f02001c;
        public static final int btn_yellow=0x7f02001d;
        public static final int exercise_back=0x7f02001e;
        public static final int exercise_submit=0x7f02001f;
        public static final int go_back_dialog=0x7f020020;
        public static final int ic_launcher=0x7f020021;
        public static final int ic_media_pause=0x7f020022;
        public static final int ic_media_play=0x7f020023;
        public static final int icon_notification=0x7f020024;
        public static final int menu_dot_default=0x7f020025;
        public static final int menu_dot_select=0x7f020026;
        public static final int quite_default=0x7f020027;
        public static final int quite_focus=0x7f020028;
        public static final int seal_fail=0x7f020029;
        public static final int seal_new=0x7f02002a;
        public static final int seal_new_function=0x7f02002b;
        public static final int seal_pass=0x7f02002c;
        public static final int seal_perfect=0x7f02002d;
    }
    public static final class id {
        public static final int ScrollLayoutTest=0x7f0a001d;
        public static final int about_version=0x7f0a0016;
        public static final int achievement_notify=0x7f0a0014;
        public static final int adView=0x7f0a0005;
        public static final int audio_play=0x7f0a000b;
        public static final int audio_seekbar=0x7f0a000c;
        public static final int audio_time=0x7f0a000d;
        public static final int btn_achievement=0x7f0a001a;
        public static final int btn_back=0x7f0a0031;
        public static final int btn_cancel=0x7f0a002c;
        public static final int btn_exit=0x7f0a0018;
        public static final int btn_help=0x7f0a0017;
        public static final int btn_ok=0x7f0a002d;
        public static final int btn_section_a=0x7f0a000f;
        public static final int btn_section_b=0x7f0a0011;
        public static final int btn_section_c=0x7f0a0013;
        public static final int btn_start=0x7f0a0019;
        public static final int content_textview=0x7f0a002b;
        public static final int dialog_content=0x7f0a002e;
        public static final int dialog_quite=0x7f0a002f;
        public static final int exercise_back=0x7f0a000a;
        public static final int exercise_submit=0x7f0a0009;
        public static final int exercise_title=0x7f0a0008;
        public static final int img=0x7f0a0020;
        public static final int info=0x7f0a0003;
        public static final int info_webView=0x7f0a0015;
        public static final int item_1=0x7f0a0021;
        public static final int item_2=0x7f0a0024;
        public static final int item_3=0x7f0a0022;
        public static final int item_4=0x7f0a0025;
        public static final int item_5=0x7f0a0023;
        public static final int item_6=0x7f0a0026;
        public static final int listView=0x7f0a0001;
        public static final int main_info=0x7f0a0006;
        public static final int main_webview=0x7f0a0007;
        public static final int menu_dot_1=0x7f0a001b;
        public static final int menu_dot_2=0x7f0a001c;
        public static final int menu_grid=0x7f0a001e;
        public static final int notification_data=0x7f0a0027;
        public static final int notification_info=0x7f0a0028;
        public static final int notification_share=0x7f0a0029;
        public static final int relativeLayout=0x7f0a0000;
        public static final int seal_image=0x7f0a000e;
        public static final int section_a_score=0x7f0a0010;
        public static final int section_b_score=0x7f0a0012;
        public static final int title=0x7f0a0002;
        public static final int title_month=0x7f0a001f;
        public static final int title_name=0x7f0a0030;
        public static final int title_textview=0x7f0a002a;
        public static final int title_year=0x7f0a0004;
    }
    public static final class layout {
        public static final int achievement=0x7f030000;
        public static final int achievement_item=0x7f030001;
        public static final int exercise=0x7f030002;
        public static final int function=0x7f030003;
        public static final int info=0x7f030004;
        public static final int init=0x7f030005;
        public static final int main=0x7f030006;
        public static final int menu=0x7f030007;
        public static final int menu_grid=0x7f030008;
        public static final int menu_item=0x7f030009;
        public static final int menu_table=0x7f03000a;
        public static final int notification=0x7f03000b;
        public static final int popup_dialog=0x7f03000c;
        public static final int text_dialog=0x7f03000d;
        public static final int titlebar=0x7f03000e;
    }
    public static final class string {
        public static final int about_copyright=0x7f050002;
        public static final int achievement=0x7f05000d;
        public static final int admob_id=0x7f050001;
        public static final int app_name=0x7f050003;
        public static final int app_name_short=0x7f050004;
        public static final int browse=0x7f05000c;
        public static final int dialog_null=0x7f05000e;
        public static final int exercise_enter=0x7f05000f;
        public static final int exercise_submit=0x7f050010;
        public static final int ga_trackingId=0x7f050000;
        public static final int init_data=0x7f050005;
        public static final int loading=0x7f050006;
        public static final int loading_info=0x7f050016;
        public static final int ques_left_a=0x7f050009;
        public static final int ques_left_b=0x7f05000a;
        public static final int share_content_1=0x7f050013;
        public static final int share_content_2=0x7f050014;
        public static final int share_content_3=0x7f050015;
        public static final int share_subject=0x7f050012;
        public static final int share_title=0x7f050011;
        public static final int start=0x7f05000b;
        public static final int sure_quite=0x7f050007;
        public static final int sure_submit=0x7f050008;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
        public static final int Exercise_Dialog=0x7f090001;
        public static final int Popup_Dialog=0x7f090002;
    }
    public static final class anim {
        public static final int translate_in=0x7f040000;
        public static final int translate_out=0x7f040001;
    }
}
