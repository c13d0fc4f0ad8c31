package com.android.databinding.library;

public final class R {

  private R() {}

  public static final class attr {
    private attr() {}

    public static final int font = 2130903373;
    public static final int fontProviderAuthority = 2130903375;
    public static final int fontProviderCerts = 2130903376;
    public static final int fontProviderFetchStrategy = 2130903377;
    public static final int fontProviderFetchTimeout = 2130903378;
    public static final int fontProviderPackage = 2130903379;
    public static final int fontProviderQuery = 2130903380;
    public static final int fontStyle = 2130903381;
    public static final int fontWeight = 2130903383;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 2130968576;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 2131034253;
    public static final int notification_icon_bg_color = 2131034254;
    public static final int ripple_material_light = 2131034266;
    public static final int secondary_text_default_material_light = 2131034268;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 2131099737;
    public static final int compat_button_inset_vertical_material = 2131099738;
    public static final int compat_button_padding_horizontal_material = 2131099739;
    public static final int compat_button_padding_vertical_material = 2131099740;
    public static final int compat_control_corner_material = 2131099741;
    public static final int notification_action_icon_size = 2131099872;
    public static final int notification_action_text_size = 2131099873;
    public static final int notification_big_circle_margin = 2131099874;
    public static final int notification_content_margin_start = 2131099875;
    public static final int notification_large_icon_height = 2131099876;
    public static final int notification_large_icon_width = 2131099877;
    public static final int notification_main_column_padding_top = 2131099878;
    public static final int notification_media_narrow_margin = 2131099879;
    public static final int notification_right_icon_size = 2131099880;
    public static final int notification_right_side_padding_top = 2131099881;
    public static final int notification_small_icon_background_padding = 2131099882;
    public static final int notification_small_icon_size_as_large = 2131099883;
    public static final int notification_subtext_size = 2131099884;
    public static final int notification_top_pad = 2131099885;
    public static final int notification_top_pad_large_text = 2131099886;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 2131165371;
    public static final int notification_bg = 2131165372;
    public static final int notification_bg_low = 2131165373;
    public static final int notification_bg_low_normal = 2131165374;
    public static final int notification_bg_low_pressed = 2131165375;
    public static final int notification_bg_normal = 2131165376;
    public static final int notification_bg_normal_pressed = 2131165377;
    public static final int notification_icon_background = 2131165378;
    public static final int notification_template_icon_bg = 2131165379;
    public static final int notification_template_icon_low_bg = 2131165380;
    public static final int notification_tile_bg = 2131165381;
    public static final int notify_panel_notification_icon_bg = 2131165382;
  }

  public static final class id {
    private id() {}

    public static final int action_container = 2131230744;
    public static final int action_divider = 2131230746;
    public static final int action_image = 2131230749;
    public static final int action_text = 2131230756;
    public static final int actions = 2131230758;
    public static final int async = 2131230770;
    public static final int blocking = 2131230775;
    public static final int chronometer = 2131230812;
    public static final int dataBinding;

    static {
      dataBinding = 2131230838;
    }

    public static final int forever = 2131230909;
    public static final int icon = 2131230922;
    public static final int icon_group = 2131230924;
    public static final int info = 2131230952;
    public static final int italic = 2131230963;
    public static final int line1 = 2131230994;
    public static final int line3 = 2131230995;
    public static final int normal = 2131231029;
    public static final int notification_background = 2131231030;
    public static final int notification_main_column = 2131231031;
    public static final int notification_main_column_container = 2131231032;
    public static final int right_icon = 2131231076;
    public static final int right_side = 2131231077;
    public static final int text = 2131231148;
    public static final int text2 = 2131231150;
    public static final int time = 2131231201;
    public static final int title = 2131231202;
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 2131296273;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 2131427423;
    public static final int notification_action_tombstone = 2131427424;
    public static final int notification_template_custom_big = 2131427431;
    public static final int notification_template_icon_group = 2131427432;
    public static final int notification_template_part_chronometer = 2131427436;
    public static final int notification_template_part_time = 2131427437;
  }

  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 2131689775;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 2131755338;
    public static final int TextAppearance_Compat_Notification_Info = 2131755339;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755341;
    public static final int TextAppearance_Compat_Notification_Time = 2131755344;
    public static final int TextAppearance_Compat_Notification_Title = 2131755346;
    public static final int Widget_Compat_NotificationActionContainer = 2131755516;
    public static final int Widget_Compat_NotificationActionText = 2131755517;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = {
      2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903380
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int[] FontFamilyFont = {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130903373,
      2130903381,
      2130903382,
      2130903383,
      2130903824
    };
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
  }
}
