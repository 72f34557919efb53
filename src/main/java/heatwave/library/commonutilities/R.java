package heatwave.library.commonutilities;

public final class R {
    public static final class color {
        public static final int black=0x7f050001;
        public static final int black_transparent=0x7f050002;
        public static final int light_gray=0x7f050003;
        public static final int light_gray_transparent=0x7f050004;
        public static final int black_light=0x7f050005;
        public static final int black_dark=0x7f050006;
        public static final int blue_light=0x7f050007;
        public static final int blue_light_flashy=0x7f050008;
        public static final int blue_dark=0x7f050009;
        public static final int gray_light=0x7f05000a;
        public static final int gray_middle=0x7f05000b;
        public static final int gray_dark=0x7f05000c;
        public static final int gray_very_dark=0x7f05000d;
        public static final int green_light=0x7f05000e;
        public static final int light_green=0x7f05000f;
        public static final int green_dark=0x7f050010;
        public static final int green_to_gray=0x7f050011;
        public static final int orange_light=0x7f050012;
        public static final int orange_dark=0x7f050013;
        public static final int orange_very_light=0x7f050014;
        public static final int purple_light=0x7f050015;
        public static final int purple_dark=0x7f050016;
        public static final int red_light=0x7f050017;
        public static final int red_dark=0x7f050018;
        public static final int red_glossy=0x7f050019;
        public static final int white=0x7f050000;
        public static final int yellow_light=0x7f05001a;
        public static final int yellow_dark=0x7f05001b;
        public static final int yellow_flashy=0x7f05001c;
    }
    public static final class drawable {
        public static final int button_gray=0x7f020000;
        public static final int button_green=0x7f020001;
        public static final int button_red=0x7f020002;
        public static final int ic_action_about=0x7f02001d;
        public static final int ic_launcher=0x7f02001e;
    }
    public static final class string {
        public static final int about=0x7f060019;
        public static final int about_app_name=0x7f06001a;
        public static final int about_app_version=0x7f06001b;
        public static final int about_feedback=0x7f06001c;
        public static final int about_feedback_support=0x7f06001d;
        public static final int about_feedback_text=0x7f06001e;
        public static final int about_website=0x7f06001f;
        public static final int an_error_occurred_please_try_again_later=0x7f060027;
        public static final int app_name=0x7f060000;
        public static final int back=0x7f06000d;
        public static final int cancel=0x7f060009;
        public static final int continue_text=0x7f06000f;
        public static final int cool=0x7f060006;
        public static final int couldnt_launch_the_market_try_again_later=0x7f060029;
        public static final int delete=0x7f06000b;
        public static final int done=0x7f060015;
        public static final int exit=0x7f060010;
        public static final int exit_questionmark=0x7f060011;
        public static final int facebook_is_not_available_right_now_try_again_later=0x7f06002a;
        public static final int go=0x7f060004;
        public static final int high=0x7f060014;
        public static final int info=0x7f060018;
        public static final int low=0x7f060013;
        public static final int min=0x7f060020;
        public static final int never=0x7f06000c;
        public static final int no=0x7f060007;
        public static final int not_available_check_internet_connection=0x7f060028;
        public static final int not_now=0x7f060008;
        public static final int ok=0x7f060001;
        public static final int press_again_to_exit=0x7f060017;
        public static final int rate=0x7f060022;
        public static final int rate_app_text=0x7f060025;
        public static final int rate_us=0x7f060023;
        public static final int rate_us_text=0x7f060024;
        public static final int reset=0x7f06000a;
        public static final int s=0x7f060021;
        public static final int save=0x7f06000e;
        public static final int settings=0x7f060012;
        public static final int start=0x7f060002;
        public static final int stop=0x7f060003;
        public static final int unknown=0x7f060016;
        public static final int yes=0x7f060005;
        public static final int you_will_not_be_asked_again_to_rate_this_app=0x7f060026;
    }
    public static final class style {
        public static final int ButtonText=0x7f070000;
        public static final int ButtonTextDark=0x7f070001;
        public static final int ButtonTextSmall=0x7f070002;
        public static final int ButtonTextSmallPaddingSmall=0x7f070003;
    }
}
