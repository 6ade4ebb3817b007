package com.google.android.gms.plus;

public final class R {

   public R() {}

   public static final class attr {

      public static final int cameraBearing = 2130772102;
      public static final int cameraTargetLat = 2130772103;
      public static final int cameraTargetLng = 2130772104;
      public static final int cameraTilt = 2130772105;
      public static final int cameraZoom = 2130772106;
      public static final int circleCrop = 2130772100;
      public static final int imageAspectRatio = 2130772099;
      public static final int imageAspectRatioAdjust = 2130772098;
      public static final int liteMode = 2130772107;
      public static final int mapType = 2130772101;
      public static final int uiCompass = 2130772108;
      public static final int uiMapToolbar = 2130772116;
      public static final int uiRotateGestures = 2130772109;
      public static final int uiScrollGestures = 2130772110;
      public static final int uiTiltGestures = 2130772111;
      public static final int uiZoomControls = 2130772112;
      public static final int uiZoomGestures = 2130772113;
      public static final int useViewLifecycle = 2130772114;
      public static final int zOrderOnTop = 2130772115;


      public attr() {}
   }

   public static final class color {

      public static final int common_action_bar_splitter = 2131427412;
      public static final int common_signin_btn_dark_text_default = 2131427413;
      public static final int common_signin_btn_dark_text_disabled = 2131427414;
      public static final int common_signin_btn_dark_text_focused = 2131427415;
      public static final int common_signin_btn_dark_text_pressed = 2131427416;
      public static final int common_signin_btn_default_background = 2131427417;
      public static final int common_signin_btn_light_text_default = 2131427418;
      public static final int common_signin_btn_light_text_disabled = 2131427419;
      public static final int common_signin_btn_light_text_focused = 2131427420;
      public static final int common_signin_btn_light_text_pressed = 2131427421;
      public static final int common_signin_btn_text_dark = 2131427432;
      public static final int common_signin_btn_text_light = 2131427433;


      public color() {}
   }

   public static final class drawable {

      public static final int common_full_open_on_phone = 2130837824;
      public static final int common_ic_googleplayservices = 2130837825;
      public static final int common_signin_btn_icon_dark = 2130837826;
      public static final int common_signin_btn_icon_disabled_dark = 2130837827;
      public static final int common_signin_btn_icon_disabled_focus_dark = 2130837828;
      public static final int common_signin_btn_icon_disabled_focus_light = 2130837829;
      public static final int common_signin_btn_icon_disabled_light = 2130837830;
      public static final int common_signin_btn_icon_focus_dark = 2130837831;
      public static final int common_signin_btn_icon_focus_light = 2130837832;
      public static final int common_signin_btn_icon_light = 2130837833;
      public static final int common_signin_btn_icon_normal_dark = 2130837834;
      public static final int common_signin_btn_icon_normal_light = 2130837835;
      public static final int common_signin_btn_icon_pressed_dark = 2130837836;
      public static final int common_signin_btn_icon_pressed_light = 2130837837;
      public static final int common_signin_btn_text_dark = 2130837838;
      public static final int common_signin_btn_text_disabled_dark = 2130837839;
      public static final int common_signin_btn_text_disabled_focus_dark = 2130837840;
      public static final int common_signin_btn_text_disabled_focus_light = 2130837841;
      public static final int common_signin_btn_text_disabled_light = 2130837842;
      public static final int common_signin_btn_text_focus_dark = 2130837843;
      public static final int common_signin_btn_text_focus_light = 2130837844;
      public static final int common_signin_btn_text_light = 2130837845;
      public static final int common_signin_btn_text_normal_dark = 2130837846;
      public static final int common_signin_btn_text_normal_light = 2130837847;
      public static final int common_signin_btn_text_pressed_dark = 2130837848;
      public static final int common_signin_btn_text_pressed_light = 2130837849;
      public static final int ic_plusone_medium_off_client = 2130838007;
      public static final int ic_plusone_small_off_client = 2130838008;
      public static final int ic_plusone_standard_off_client = 2130838009;
      public static final int ic_plusone_tall_off_client = 2130838010;


      public drawable() {}
   }

   public static final class id {

      public static final int adjust_height = 2131623967;
      public static final int adjust_width = 2131623968;
      public static final int hybrid = 2131623969;
      public static final int none = 2131623966;
      public static final int normal = 2131623952;
      public static final int satellite = 2131623970;
      public static final int terrain = 2131623971;


      public id() {}
   }

   public static final class integer {

      public static final int google_play_services_version = 2131492897;


      public integer() {}
   }

   public static final class raw {

      public raw() {}
   }

   public static final class string {

      public static final int accept = 2131165270;
      public static final int auth_google_play_services_client_facebook_display_name = 2131166071;
      public static final int auth_google_play_services_client_google_display_name = 2131166072;
      public static final int common_android_wear_notification_needs_update_text = 2131165197;
      public static final int common_android_wear_update_text = 2131165198;
      public static final int common_android_wear_update_title = 2131165199;
      public static final int common_google_play_services_api_unavailable_text = 2131165200;
      public static final int common_google_play_services_enable_button = 2131165201;
      public static final int common_google_play_services_enable_text = 2131165202;
      public static final int common_google_play_services_enable_title = 2131165203;
      public static final int common_google_play_services_error_notification_requested_by_msg = 2131165204;
      public static final int common_google_play_services_install_button = 2131165205;
      public static final int common_google_play_services_install_text_phone = 2131165206;
      public static final int common_google_play_services_install_text_tablet = 2131165207;
      public static final int common_google_play_services_install_title = 2131165208;
      public static final int common_google_play_services_invalid_account_text = 2131165209;
      public static final int common_google_play_services_invalid_account_title = 2131165210;
      public static final int common_google_play_services_needs_enabling_title = 2131165211;
      public static final int common_google_play_services_network_error_text = 2131165212;
      public static final int common_google_play_services_network_error_title = 2131165213;
      public static final int common_google_play_services_notification_needs_update_title = 2131165214;
      public static final int common_google_play_services_notification_ticker = 2131165215;
      public static final int common_google_play_services_sign_in_failed_text = 2131165216;
      public static final int common_google_play_services_sign_in_failed_title = 2131165217;
      public static final int common_google_play_services_unknown_issue = 2131165218;
      public static final int common_google_play_services_unsupported_text = 2131165219;
      public static final int common_google_play_services_unsupported_title = 2131165220;
      public static final int common_google_play_services_update_button = 2131165221;
      public static final int common_google_play_services_update_text = 2131165222;
      public static final int common_google_play_services_update_title = 2131165223;
      public static final int common_google_play_services_updating_text = 2131165224;
      public static final int common_google_play_services_updating_title = 2131165225;
      public static final int common_open_on_phone = 2131165226;
      public static final int common_signin_button_text = 2131165227;
      public static final int common_signin_button_text_long = 2131165228;
      public static final int decline = 2131165375;


      public string() {}
   }

   public static final class style {

      public style() {}
   }

   public static final class styleable {

      public static final int LoadingImageView_circleCrop = 2;
      public static final int LoadingImageView_imageAspectRatio = 1;
      public static final int LoadingImageView_imageAspectRatioAdjust = 0;
      public static final int MapAttrs_cameraBearing = 1;
      public static final int MapAttrs_cameraTargetLat = 2;
      public static final int MapAttrs_cameraTargetLng = 3;
      public static final int MapAttrs_cameraTilt = 4;
      public static final int MapAttrs_cameraZoom = 5;
      public static final int MapAttrs_liteMode = 6;
      public static final int MapAttrs_mapType = 0;
      public static final int MapAttrs_uiCompass = 7;
      public static final int MapAttrs_uiMapToolbar = 15;
      public static final int MapAttrs_uiRotateGestures = 8;
      public static final int MapAttrs_uiScrollGestures = 9;
      public static final int MapAttrs_uiTiltGestures = 10;
      public static final int MapAttrs_uiZoomControls = 11;
      public static final int MapAttrs_uiZoomGestures = 12;
      public static final int MapAttrs_useViewLifecycle = 13;
      public static final int MapAttrs_zOrderOnTop = 14;
      public static final int[] LoadingImageView = new int[]{2130772098, 2130772099, 2130772100};
      public static final int[] MapAttrs = new int[]{2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116};


      public styleable() {}
   }
}
