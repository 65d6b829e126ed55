package app.ids;

/** IDs of views found in the application. */
public final class ViewIds {
  public static final int /** ID for {@code active} {@link android.view.View}. */
      active = 0x7F08003F,
      /** ID for {@code audio} {@link android.view.View}. */
      audio = 0x7F080048,
      /** ID for {@code card} {@link android.view.View}. */
      card = 0x7F080052,
      /** ID for {@code duration} {@link android.view.View}. */
      duration = 0x7F080078,
      /** ID for {@code file} {@link android.view.View}. */
      file = 0x7F080082,
      /** ID for {@code image} {@link android.view.View}. */
      image = 0x7F080099,
      /** ID for {@code name} {@link android.view.View}. */
      name = 0x7F0800C6,
      /** ID for {@code others} {@link android.view.View}. */
      others = 0x7F0800D4,
      /** ID for {@code video} {@link android.view.View}. */
      video = 0x7F08014E,
      /** ID for {@code view_action} {@link android.view.View}. */
      view_action = 0x7F08014F,
      /** ID for {@code view_ad} {@link android.view.View}. */
      view_ad = 0x7F080150,
      /** ID for {@code view_advertiser} {@link android.view.View}. */
      view_advertiser = 0x7F080151,
      /** ID for {@code view_attribution} {@link android.view.View}. */
      view_attribution = 0x7F080152,
      /** ID for {@code view_audio} {@link android.view.View}. */
      view_audio = 0x7F080153,
      /** ID for {@code view_body} {@link android.view.View}. */
      view_body = 0x7F080154,
      /** ID for {@code view_busy} {@link android.view.View}. */
      view_busy = 0x7F080155,
      /** ID for {@code view_capture} {@link android.view.View}. */
      view_capture = 0x7F080156,
      /** ID for {@code view_change} {@link android.view.View}. */
      view_change = 0x7F080157,
      /** ID for {@code view_content} {@link android.view.View}. */
      view_content = 0x7F080158,
      /** ID for {@code view_empty} {@link android.view.View}. */
      view_empty = 0x7F080159,
      /** ID for {@code view_error} {@link android.view.View}. */
      view_error = 0x7F08015A,
      /** ID for {@code view_format} {@link android.view.View}. */
      view_format = 0x7F08015B,
      /** ID for {@code view_gallery} {@link android.view.View}. */
      view_gallery = 0x7F08015C,
      /** ID for {@code view_guide} {@link android.view.View}. */
      view_guide = 0x7F08015D,
      /** ID for {@code view_headline} {@link android.view.View}. */
      view_headline = 0x7F08015E,
      /** ID for {@code view_icon} {@link android.view.View}. */
      view_icon = 0x7F08015F,
      /** ID for {@code view_list} {@link android.view.View}. */
      view_list = 0x7F080160,
      /** ID for {@code view_media} {@link android.view.View}. */
      view_media = 0x7F080161,
      /** ID for {@code view_message} {@link android.view.View}. */
      view_message = 0x7F080162,
      /** ID for {@code view_mode} {@link android.view.View}. */
      view_mode = 0x7F080163,
      /** ID for {@code view_more} {@link android.view.View}. */
      view_more = 0x7F080164,
      /** ID for {@code view_negative} {@link android.view.View}. */
      view_negative = 0x7F080165,
      /** ID for {@code view_offset_helper} {@link android.view.View}. */
      view_offset_helper = 0x7F080166,
      /** ID for {@code view_open} {@link android.view.View}. */
      view_open = 0x7F080167,
      /** ID for {@code view_path} {@link android.view.View}. */
      view_path = 0x7F080168,
      /** ID for {@code view_period} {@link android.view.View}. */
      view_period = 0x7F080169,
      /** ID for {@code view_perm} {@link android.view.View}. */
      view_perm = 0x7F08016A,
      /** ID for {@code view_play} {@link android.view.View}. */
      view_play = 0x7F08016B,
      /** ID for {@code view_positive} {@link android.view.View}. */
      view_positive = 0x7F08016C,
      /** ID for {@code view_privacy} {@link android.view.View}. */
      view_privacy = 0x7F08016D,
      /** ID for {@code view_profile} {@link android.view.View}. */
      view_profile = 0x7F08016E,
      /** ID for {@code view_prompt} {@link android.view.View}. */
      view_prompt = 0x7F08016F,
      /** ID for {@code view_rating} {@link android.view.View}. */
      view_rating = 0x7F080170,
      /** ID for {@code view_setting} {@link android.view.View}. */
      view_setting = 0x7F080171,
      /** ID for {@code view_shake} {@link android.view.View}. */
      view_shake = 0x7F080172,
      /** ID for {@code view_size} {@link android.view.View}. */
      view_size = 0x7F080173,
      /** ID for {@code view_state} {@link android.view.View}. */
      view_state = 0x7F080174,
      /** ID for {@code view_storage} {@link android.view.View}. */
      view_storage = 0x7F080175,
      /** ID for {@code view_store} {@link android.view.View}. */
      view_store = 0x7F080176,
      /** ID for {@code view_text} {@link android.view.View}. */
      view_text = 0x7F080177,
      /** ID for {@code view_title} {@link android.view.View}. */
      view_title = 0x7F080178,
      /** ID for {@code view_toolbar} {@link android.view.View}. */
      view_toolbar = 0x7F080179,
      /** ID for {@code view_version} {@link android.view.View}. */
      view_version = 0x7F08017A,
      /** ID for {@code view_web} {@link android.view.View}. */
      view_web = 0x7F08017B;
  /**
   * Splitting the constants over two declarations changes nothing about their values or their
   * access. The numbers in this block continue the same sequence as the block above and skip
   * exactly the slots used there. For example, 0x03F is missing between actions and
   * activity_chooser_view_content because active holds it. Likewise 0x14E to 0x17B are missing
   * between useLogo and visible because the view_ names hold them. This block has 332 entries,
   * which with the 54 above gives the full 0x182, or 386, slots. A name can move between the two
   * blocks without effect, as long as it keeps its number.
   */
  public static final int /** ID for {@code ALT} {@link android.view.View}. */
      ALT = 0x7F080000,
      /** ID for {@code BOTTOM_END} {@link android.view.View}. */
      BOTTOM_END = 0x7F080001,
      /** ID for {@code BOTTOM_START} {@link android.view.View}. */
      BOTTOM_START = 0x7F080002,
      /** ID for {@code CTRL} {@link android.view.View}. */
      CTRL = 0x7F080003,
      /** ID for {@code FUNCTION} {@link android.view.View}. */
      FUNCTION = 0x7F080004,
      /** ID for {@code META} {@link android.view.View}. */
      META = 0x7F080005,
      /** ID for {@code SHIFT} {@link android.view.View}. */
      SHIFT = 0x7F080006,
      /** ID for {@code SYM} {@link android.view.View}. */
      SYM = 0x7F080007,
      /** ID for {@code TOP_END} {@link android.view.View}. */
      TOP_END = 0x7F080008,
      /** ID for {@code TOP_START} {@link android.view.View}. */
      TOP_START = 0x7F080009,
      /** ID for {@code about} {@link android.view.View}. */
      about = 0x7F08000A,
      /** ID for {@code accessibility_action_clickable_span} {@link android.view.View}. */
      accessibility_action_clickable_span = 0x7F08000B,
      /** ID for {@code accessibility_custom_action_0} {@link android.view.View}. */
      accessibility_custom_action_0 = 0x7F08000C,
      /** ID for {@code accessibility_custom_action_1} {@link android.view.View}. */
      accessibility_custom_action_1 = 0x7F08000D,
      /** ID for {@code accessibility_custom_action_10} {@link android.view.View}. */
      accessibility_custom_action_10 = 0x7F08000E,
      /** ID for {@code accessibility_custom_action_11} {@link android.view.View}. */
      accessibility_custom_action_11 = 0x7F08000F,
      /** ID for {@code accessibility_custom_action_12} {@link android.view.View}. */
      accessibility_custom_action_12 = 0x7F080010,
      /** ID for {@code accessibility_custom_action_13} {@link android.view.View}. */
      accessibility_custom_action_13 = 0x7F080011,
      /** ID for {@code accessibility_custom_action_14} {@link android.view.View}. */
      accessibility_custom_action_14 = 0x7F080012,
      /** ID for {@code accessibility_custom_action_15} {@link android.view.View}. */
      accessibility_custom_action_15 = 0x7F080013,
      /** ID for {@code accessibility_custom_action_16} {@link android.view.View}. */
      accessibility_custom_action_16 = 0x7F080014,
      /** ID for {@code accessibility_custom_action_17} {@link android.view.View}. */
      accessibility_custom_action_17 = 0x7F080015,
      /** ID for {@code accessibility_custom_action_18} {@link android.view.View}. */
      accessibility_custom_action_18 = 0x7F080016,
      /** ID for {@code accessibility_custom_action_19} {@link android.view.View}. */
      accessibility_custom_action_19 = 0x7F080017,
      /** ID for {@code accessibility_custom_action_2} {@link android.view.View}. */
      accessibility_custom_action_2 = 0x7F080018,
      /** ID for {@code accessibility_custom_action_20} {@link android.view.View}. */
      accessibility_custom_action_20 = 0x7F080019,
      /** ID for {@code accessibility_custom_action_21} {@link android.view.View}. */
      accessibility_custom_action_21 = 0x7F08001A,
      /** ID for {@code accessibility_custom_action_22} {@link android.view.View}. */
      accessibility_custom_action_22 = 0x7F08001B,
      /** ID for {@code accessibility_custom_action_23} {@link android.view.View}. */
      accessibility_custom_action_23 = 0x7F08001C,
      /** ID for {@code accessibility_custom_action_24} {@link android.view.View}. */
      accessibility_custom_action_24 = 0x7F08001D,
      /** ID for {@code accessibility_custom_action_25} {@link android.view.View}. */
      accessibility_custom_action_25 = 0x7F08001E,
      /** ID for {@code accessibility_custom_action_26} {@link android.view.View}. */
      accessibility_custom_action_26 = 0x7F08001F,
      /** ID for {@code accessibility_custom_action_27} {@link android.view.View}. */
      accessibility_custom_action_27 = 0x7F080020,
      /** ID for {@code accessibility_custom_action_28} {@link android.view.View}. */
      accessibility_custom_action_28 = 0x7F080021,
      /** ID for {@code accessibility_custom_action_29} {@link android.view.View}. */
      accessibility_custom_action_29 = 0x7F080022,
      /** ID for {@code accessibility_custom_action_3} {@link android.view.View}. */
      accessibility_custom_action_3 = 0x7F080023,
      /** ID for {@code accessibility_custom_action_30} {@link android.view.View}. */
      accessibility_custom_action_30 = 0x7F080024,
      /** ID for {@code accessibility_custom_action_31} {@link android.view.View}. */
      accessibility_custom_action_31 = 0x7F080025,
      /** ID for {@code accessibility_custom_action_4} {@link android.view.View}. */
      accessibility_custom_action_4 = 0x7F080026,
      /** ID for {@code accessibility_custom_action_5} {@link android.view.View}. */
      accessibility_custom_action_5 = 0x7F080027,
      /** ID for {@code accessibility_custom_action_6} {@link android.view.View}. */
      accessibility_custom_action_6 = 0x7F080028,
      /** ID for {@code accessibility_custom_action_7} {@link android.view.View}. */
      accessibility_custom_action_7 = 0x7F080029,
      /** ID for {@code accessibility_custom_action_8} {@link android.view.View}. */
      accessibility_custom_action_8 = 0x7F08002A,
      /** ID for {@code accessibility_custom_action_9} {@link android.view.View}. */
      accessibility_custom_action_9 = 0x7F08002B,
      /** ID for {@code action0} {@link android.view.View}. */
      action0 = 0x7F08002C,
      /** ID for {@code action_bar} {@link android.view.View}. */
      action_bar = 0x7F08002D,
      /** ID for {@code action_bar_activity_content} {@link android.view.View}. */
      action_bar_activity_content = 0x7F08002E,
      /** ID for {@code action_bar_container} {@link android.view.View}. */
      action_bar_container = 0x7F08002F,
      /** ID for {@code action_bar_root} {@link android.view.View}. */
      action_bar_root = 0x7F080030,
      /** ID for {@code action_bar_spinner} {@link android.view.View}. */
      action_bar_spinner = 0x7F080031,
      /** ID for {@code action_bar_subtitle} {@link android.view.View}. */
      action_bar_subtitle = 0x7F080032,
      /** ID for {@code action_bar_title} {@link android.view.View}. */
      action_bar_title = 0x7F080033,
      /** ID for {@code action_container} {@link android.view.View}. */
      action_container = 0x7F080034,
      /** ID for {@code action_context_bar} {@link android.view.View}. */
      action_context_bar = 0x7F080035,
      /** ID for {@code action_divider} {@link android.view.View}. */
      action_divider = 0x7F080036,
      /** ID for {@code action_image} {@link android.view.View}. */
      action_image = 0x7F080037,
      /** ID for {@code action_menu_divider} {@link android.view.View}. */
      action_menu_divider = 0x7F080038,
      /** ID for {@code action_menu_presenter} {@link android.view.View}. */
      action_menu_presenter = 0x7F080039,
      /** ID for {@code action_mode_bar} {@link android.view.View}. */
      action_mode_bar = 0x7F08003A,
      /** ID for {@code action_mode_bar_stub} {@link android.view.View}. */
      action_mode_bar_stub = 0x7F08003B,
      /** ID for {@code action_mode_close_button} {@link android.view.View}. */
      action_mode_close_button = 0x7F08003C,
      /** ID for {@code action_text} {@link android.view.View}. */
      action_text = 0x7F08003D,
      /** ID for {@code actions} {@link android.view.View}. */
      actions = 0x7F08003E,
      /** ID for {@code activity_chooser_view_content} {@link android.view.View}. */
      activity_chooser_view_content = 0x7F080040,
      /** ID for {@code add} {@link android.view.View}. */
      add = 0x7F080041,
      /** ID for {@code ads1} {@link android.view.View}. */
      ads1 = 0x7F080042,
      /** ID for {@code alertTitle} {@link android.view.View}. */
      alertTitle = 0x7F080043,
      /** ID for {@code all} {@link android.view.View}. */
      all = 0x7F080044,
      /** ID for {@code always} {@link android.view.View}. */
      always = 0x7F080045,
      /** ID for {@code async} {@link android.view.View}. */
      async = 0x7F080046,
      /** ID for {@code attribution} {@link android.view.View}. */
      attribution = 0x7F080047,
      /** ID for {@code auto} {@link android.view.View}. */
      auto = 0x7F080049,
      /** ID for {@code barrier} {@link android.view.View}. */
      barrier = 0x7F08004A,
      /** ID for {@code beginning} {@link android.view.View}. */
      beginning = 0x7F08004B,
      /** ID for {@code blocking} {@link android.view.View}. */
      blocking = 0x7F08004C,
      /** ID for {@code bottom} {@link android.view.View}. */
      bottom = 0x7F08004D,
      /** ID for {@code buttonPanel} {@link android.view.View}. */
      buttonPanel = 0x7F08004E,
      /** ID for {@code cancel_action} {@link android.view.View}. */
      cancel_action = 0x7F08004F,
      /** ID for {@code cancel_button} {@link android.view.View}. */
      cancel_button = 0x7F080050,
      /** ID for {@code capture} {@link android.view.View}. */
      capture = 0x7F080051,
      /** ID for {@code center} {@link android.view.View}. */
      center = 0x7F080053,
      /** ID for {@code center_horizontal} {@link android.view.View}. */
      center_horizontal = 0x7F080054,
      /** ID for {@code center_vertical} {@link android.view.View}. */
      center_vertical = 0x7F080055,
      /** ID for {@code chains} {@link android.view.View}. */
      chains = 0x7F080056,
      /** ID for {@code checkbox} {@link android.view.View}. */
      checkbox = 0x7F080057,
      /** ID for {@code checked} {@link android.view.View}. */
      checked = 0x7F080058,
      /** ID for {@code chip} {@link android.view.View}. */
      chip = 0x7F080059,
      /** ID for {@code chip_group} {@link android.view.View}. */
      chip_group = 0x7F08005A,
      /** ID for {@code chronometer} {@link android.view.View}. */
      chronometer = 0x7F08005B,
      /** ID for {@code clear_text} {@link android.view.View}. */
      clear_text = 0x7F08005C,
      /** ID for {@code clip_horizontal} {@link android.view.View}. */
      clip_horizontal = 0x7F08005D,
      /** ID for {@code clip_vertical} {@link android.view.View}. */
      clip_vertical = 0x7F08005E,
      /** ID for {@code collapseActionView} {@link android.view.View}. */
      collapseActionView = 0x7F08005F,
      /** ID for {@code confirm_button} {@link android.view.View}. */
      confirm_button = 0x7F080060,
      /** ID for {@code container} {@link android.view.View}. */
      container = 0x7F080061,
      /** ID for {@code content} {@link android.view.View}. */
      content = 0x7F080062,
      /** ID for {@code contentPanel} {@link android.view.View}. */
      contentPanel = 0x7F080063,
      /** ID for {@code coordinator} {@link android.view.View}. */
      coordinator = 0x7F080064,
      /** ID for {@code copyright} {@link android.view.View}. */
      copyright = 0x7F080065,
      /** ID for {@code custom} {@link android.view.View}. */
      custom = 0x7F080066,
      /** ID for {@code customPanel} {@link android.view.View}. */
      customPanel = 0x7F080067,
      /** ID for {@code cut} {@link android.view.View}. */
      cut = 0x7F080068,
      /** ID for {@code date_picker_actions} {@link android.view.View}. */
      date_picker_actions = 0x7F080069,
      /** ID for {@code decor_content_parent} {@link android.view.View}. */
      decor_content_parent = 0x7F08006A,
      /** ID for {@code default_activity_button} {@link android.view.View}. */
      default_activity_button = 0x7F08006B,
      /** ID for {@code delete} {@link android.view.View}. */
      delete = 0x7F08006C,
      /** ID for {@code design_bottom_sheet} {@link android.view.View}. */
      design_bottom_sheet = 0x7F08006D,
      /** ID for {@code design_menu_item_action_area} {@link android.view.View}. */
      design_menu_item_action_area = 0x7F08006E,
      /** ID for {@code design_menu_item_action_area_stub} {@link android.view.View}. */
      design_menu_item_action_area_stub = 0x7F08006F,
      /** ID for {@code design_menu_item_text} {@link android.view.View}. */
      design_menu_item_text = 0x7F080070,
      /** ID for {@code design_navigation_view} {@link android.view.View}. */
      design_navigation_view = 0x7F080071,
      /** ID for {@code dialog_button} {@link android.view.View}. */
      dialog_button = 0x7F080072,
      /** ID for {@code dimensions} {@link android.view.View}. */
      dimensions = 0x7F080073,
      /** ID for {@code direct} {@link android.view.View}. */
      direct = 0x7F080074,
      /** ID for {@code disableHome} {@link android.view.View}. */
      disableHome = 0x7F080075,
      /** ID for {@code divider} {@link android.view.View}. */
      divider = 0x7F080076,
      /** ID for {@code dropdown_menu} {@link android.view.View}. */
      dropdown_menu = 0x7F080077,
      /** ID for {@code edit_query} {@link android.view.View}. */
      edit_query = 0x7F080079,
      /** ID for {@code end} {@link android.view.View}. */
      end = 0x7F08007A,
      /** ID for {@code end_padder} {@link android.view.View}. */
      end_padder = 0x7F08007B,
      /** ID for {@code enterAlways} {@link android.view.View}. */
      enterAlways = 0x7F08007C,
      /** ID for {@code enterAlwaysCollapsed} {@link android.view.View}. */
      enterAlwaysCollapsed = 0x7F08007D,
      /** ID for {@code exitUntilCollapsed} {@link android.view.View}. */
      exitUntilCollapsed = 0x7F08007E,
      /** ID for {@code expand_activities_button} {@link android.view.View}. */
      expand_activities_button = 0x7F08007F,
      /** ID for {@code expanded_menu} {@link android.view.View}. */
      expanded_menu = 0x7F080080,
      /** ID for {@code fade} {@link android.view.View}. */
      fade = 0x7F080081,
      /** ID for {@code fill} {@link android.view.View}. */
      fill = 0x7F080083,
      /** ID for {@code fill_horizontal} {@link android.view.View}. */
      fill_horizontal = 0x7F080084,
      /** ID for {@code fill_vertical} {@link android.view.View}. */
      fill_vertical = 0x7F080085,
      /** ID for {@code filled} {@link android.view.View}. */
      filled = 0x7F080086,
      /** ID for {@code filter_chip} {@link android.view.View}. */
      filter_chip = 0x7F080087,
      /** ID for {@code fitToContents} {@link android.view.View}. */
      fitToContents = 0x7F080088,
      /** ID for {@code fixed} {@link android.view.View}. */
      fixed = 0x7F080089,
      /** ID for {@code forever} {@link android.view.View}. */
      forever = 0x7F08008A,
      /** ID for {@code fragment_container_view_tag} {@link android.view.View}. */
      fragment_container_view_tag = 0x7F08008B,
      /** ID for {@code gallery} {@link android.view.View}. */
      gallery = 0x7F08008C,
      /** ID for {@code ghost_view} {@link android.view.View}. */
      ghost_view = 0x7F08008D,
      /** ID for {@code ghost_view_holder} {@link android.view.View}. */
      ghost_view_holder = 0x7F08008E,
      /** ID for {@code gone} {@link android.view.View}. */
      gone = 0x7F08008F,
      /** ID for {@code group_divider} {@link android.view.View}. */
      group_divider = 0x7F080090,
      /** ID for {@code groups} {@link android.view.View}. */
      groups = 0x7F080091,
      /** ID for {@code hideable} {@link android.view.View}. */
      hideable = 0x7F080092,
      /** ID for {@code home} {@link android.view.View}. */
      home = 0x7F080093,
      /** ID for {@code homeAsUp} {@link android.view.View}. */
      homeAsUp = 0x7F080094,
      /** ID for {@code icon} {@link android.view.View}. */
      icon = 0x7F080095,
      /** ID for {@code icon_frame} {@link android.view.View}. */
      icon_frame = 0x7F080096,
      /** ID for {@code icon_group} {@link android.view.View}. */
      icon_group = 0x7F080097,
      /** ID for {@code ifRoom} {@link android.view.View}. */
      ifRoom = 0x7F080098,
      /** ID for {@code info} {@link android.view.View}. */
      info = 0x7F08009A,
      /** ID for {@code invisible} {@link android.view.View}. */
      invisible = 0x7F08009B,
      /** ID for {@code italic} {@link android.view.View}. */
      italic = 0x7F08009C,
      /** ID for {@code item_touch_helper_previous_elevation} {@link android.view.View}. */
      item_touch_helper_previous_elevation = 0x7F08009D,
      /** ID for {@code labeled} {@link android.view.View}. */
      labeled = 0x7F08009E,
      /** ID for {@code largeLabel} {@link android.view.View}. */
      largeLabel = 0x7F08009F,
      /** ID for {@code left} {@link android.view.View}. */
      left = 0x7F0800A0,
      /** ID for {@code line1} {@link android.view.View}. */
      line1 = 0x7F0800A1,
      /** ID for {@code line3} {@link android.view.View}. */
      line3 = 0x7F0800A2,
      /** ID for {@code list} {@link android.view.View}. */
      list = 0x7F0800A3,
      /** ID for {@code listMode} {@link android.view.View}. */
      listMode = 0x7F0800A4,
      /** ID for {@code list_item} {@link android.view.View}. */
      list_item = 0x7F0800A5,
      /** ID for {@code masked} {@link android.view.View}. */
      masked = 0x7F0800A6,
      /** ID for {@code media_actions} {@link android.view.View}. */
      media_actions = 0x7F0800A7,
      /** ID for {@code message} {@link android.view.View}. */
      message = 0x7F0800A8,
      /** ID for {@code middle} {@link android.view.View}. */
      middle = 0x7F0800A9,
      /** ID for {@code mini} {@link android.view.View}. */
      mini = 0x7F0800AA,
      /** ID for {@code month_grid} {@link android.view.View}. */
      month_grid = 0x7F0800AB,
      /** ID for {@code month_navigation_bar} {@link android.view.View}. */
      month_navigation_bar = 0x7F0800AC,
      /** ID for {@code month_navigation_fragment_toggle} {@link android.view.View}. */
      month_navigation_fragment_toggle = 0x7F0800AD,
      /** ID for {@code month_navigation_next} {@link android.view.View}. */
      month_navigation_next = 0x7F0800AE,
      /** ID for {@code month_navigation_previous} {@link android.view.View}. */
      month_navigation_previous = 0x7F0800AF,
      /** ID for {@code month_title} {@link android.view.View}. */
      month_title = 0x7F0800B0,
      /** ID for {@code mtrl_calendar_day_selector_frame} {@link android.view.View}. */
      mtrl_calendar_day_selector_frame = 0x7F0800B1,
      /** ID for {@code mtrl_calendar_days_of_week} {@link android.view.View}. */
      mtrl_calendar_days_of_week = 0x7F0800B2,
      /** ID for {@code mtrl_calendar_frame} {@link android.view.View}. */
      mtrl_calendar_frame = 0x7F0800B3,
      /** ID for {@code mtrl_calendar_main_pane} {@link android.view.View}. */
      mtrl_calendar_main_pane = 0x7F0800B4,
      /** ID for {@code mtrl_calendar_months} {@link android.view.View}. */
      mtrl_calendar_months = 0x7F0800B5,
      /** ID for {@code mtrl_calendar_selection_frame} {@link android.view.View}. */
      mtrl_calendar_selection_frame = 0x7F0800B6,
      /** ID for {@code mtrl_calendar_text_input_frame} {@link android.view.View}. */
      mtrl_calendar_text_input_frame = 0x7F0800B7,
      /** ID for {@code mtrl_calendar_year_selector_frame} {@link android.view.View}. */
      mtrl_calendar_year_selector_frame = 0x7F0800B8,
      /** ID for {@code mtrl_card_checked_layer_id} {@link android.view.View}. */
      mtrl_card_checked_layer_id = 0x7F0800B9,
      /** ID for {@code mtrl_child_content_container} {@link android.view.View}. */
      mtrl_child_content_container = 0x7F0800BA,
      /** ID for {@code mtrl_internal_children_alpha_tag} {@link android.view.View}. */
      mtrl_internal_children_alpha_tag = 0x7F0800BB,
      /** ID for {@code mtrl_picker_fullscreen} {@link android.view.View}. */
      mtrl_picker_fullscreen = 0x7F0800BC,
      /** ID for {@code mtrl_picker_header} {@link android.view.View}. */
      mtrl_picker_header = 0x7F0800BD,
      /** ID for {@code mtrl_picker_header_selection_text} {@link android.view.View}. */
      mtrl_picker_header_selection_text = 0x7F0800BE,
      /** ID for {@code mtrl_picker_header_title_and_selection} {@link android.view.View}. */
      mtrl_picker_header_title_and_selection = 0x7F0800BF,
      /** ID for {@code mtrl_picker_header_toggle} {@link android.view.View}. */
      mtrl_picker_header_toggle = 0x7F0800C0,
      /** ID for {@code mtrl_picker_text_input_date} {@link android.view.View}. */
      mtrl_picker_text_input_date = 0x7F0800C1,
      /** ID for {@code mtrl_picker_text_input_range_end} {@link android.view.View}. */
      mtrl_picker_text_input_range_end = 0x7F0800C2,
      /** ID for {@code mtrl_picker_text_input_range_start} {@link android.view.View}. */
      mtrl_picker_text_input_range_start = 0x7F0800C3,
      /** ID for {@code mtrl_picker_title_text} {@link android.view.View}. */
      mtrl_picker_title_text = 0x7F0800C4,
      /** ID for {@code multiply} {@link android.view.View}. */
      multiply = 0x7F0800C5,
      /** ID for {@code nav_controller_view_tag} {@link android.view.View}. */
      nav_controller_view_tag = 0x7F0800C7,
      /** ID for {@code nav_host_fragment_container} {@link android.view.View}. */
      nav_host_fragment_container = 0x7F0800C8,
      /** ID for {@code navigation_header_container} {@link android.view.View}. */
      navigation_header_container = 0x7F0800C9,
      /** ID for {@code never} {@link android.view.View}. */
      never = 0x7F0800CA,
      /** ID for {@code noScroll} {@link android.view.View}. */
      noScroll = 0x7F0800CB,
      /** ID for {@code none} {@link android.view.View}. */
      none = 0x7F0800CC,
      /** ID for {@code normal} {@link android.view.View}. */
      normal = 0x7F0800CD,
      /** ID for {@code notification_background} {@link android.view.View}. */
      notification_background = 0x7F0800CE,
      /** ID for {@code notification_main_column} {@link android.view.View}. */
      notification_main_column = 0x7F0800CF,
      /** ID for {@code notification_main_column_container} {@link android.view.View}. */
      notification_main_column_container = 0x7F0800D0,
      /** ID for {@code notify} {@link android.view.View}. */
      notify = 0x7F0800D1,
      /** ID for {@code off} {@link android.view.View}. */
      off = 0x7F0800D2,
      /** ID for {@code on} {@link android.view.View}. */
      on = 0x7F0800D3,
      /** ID for {@code outline} {@link android.view.View}. */
      outline = 0x7F0800D5,
      /** ID for {@code packed} {@link android.view.View}. */
      packed = 0x7F0800D6,
      /** ID for {@code parallax} {@link android.view.View}. */
      parallax = 0x7F0800D7,
      /** ID for {@code parent} {@link android.view.View}. */
      parent = 0x7F0800D8,
      /** ID for {@code parentPanel} {@link android.view.View}. */
      parentPanel = 0x7F0800D9,
      /** ID for {@code parent_matrix} {@link android.view.View}. */
      parent_matrix = 0x7F0800DA,
      /** ID for {@code password_toggle} {@link android.view.View}. */
      password_toggle = 0x7F0800DB,
      /** ID for {@code path} {@link android.view.View}. */
      path = 0x7F0800DC,
      /** ID for {@code peekHeight} {@link android.view.View}. */
      peekHeight = 0x7F0800DD,
      /** ID for {@code percent} {@link android.view.View}. */
      percent = 0x7F0800DE,
      /** ID for {@code pin} {@link android.view.View}. */
      pin = 0x7F0800DF,
      /** ID for {@code power} {@link android.view.View}. */
      power = 0x7F0800E0,
      /** ID for {@code profile} {@link android.view.View}. */
      profile = 0x7F0800E1,
      /** ID for {@code progress_circular} {@link android.view.View}. */
      progress_circular = 0x7F0800E2,
      /** ID for {@code progress_horizontal} {@link android.view.View}. */
      progress_horizontal = 0x7F0800E3,
      /** ID for {@code radio} {@link android.view.View}. */
      radio = 0x7F0800E4,
      /** ID for {@code record} {@link android.view.View}. */
      record = 0x7F0800E5,
      /** ID for {@code recycler_view} {@link android.view.View}. */
      recycler_view = 0x7F0800E6,
      /** ID for {@code reset} {@link android.view.View}. */
      reset = 0x7F0800E7,
      /** ID for {@code right} {@link android.view.View}. */
      right = 0x7F0800E8,
      /** ID for {@code right_icon} {@link android.view.View}. */
      right_icon = 0x7F0800E9,
      /** ID for {@code right_side} {@link android.view.View}. */
      right_side = 0x7F0800EA,
      /** ID for {@code rounded} {@link android.view.View}. */
      rounded = 0x7F0800EB,
      /** ID for {@code save_non_transition_alpha} {@link android.view.View}. */
      save_non_transition_alpha = 0x7F0800EC,
      /** ID for {@code save_overlay_view} {@link android.view.View}. */
      save_overlay_view = 0x7F0800ED,
      /** ID for {@code scale} {@link android.view.View}. */
      scale = 0x7F0800EE,
      /** ID for {@code screen} {@link android.view.View}. */
      screen = 0x7F0800EF,
      /** ID for {@code scroll} {@link android.view.View}. */
      scroll = 0x7F0800F0,
      /** ID for {@code scrollIndicatorDown} {@link android.view.View}. */
      scrollIndicatorDown = 0x7F0800F1,
      /** ID for {@code scrollIndicatorUp} {@link android.view.View}. */
      scrollIndicatorUp = 0x7F0800F2,
      /** ID for {@code scrollView} {@link android.view.View}. */
      scrollView = 0x7F0800F3,
      /** ID for {@code scrollable} {@link android.view.View}. */
      scrollable = 0x7F0800F4,
      /** ID for {@code search_badge} {@link android.view.View}. */
      search_badge = 0x7F0800F5,
      /** ID for {@code search_bar} {@link android.view.View}. */
      search_bar = 0x7F0800F6,
      /** ID for {@code search_button} {@link android.view.View}. */
      search_button = 0x7F0800F7,
      /** ID for {@code search_close_btn} {@link android.view.View}. */
      search_close_btn = 0x7F0800F8,
      /** ID for {@code search_edit_frame} {@link android.view.View}. */
      search_edit_frame = 0x7F0800F9,
      /** ID for {@code search_go_btn} {@link android.view.View}. */
      search_go_btn = 0x7F0800FA,
      /** ID for {@code search_mag_icon} {@link android.view.View}. */
      search_mag_icon = 0x7F0800FB,
      /** ID for {@code search_plate} {@link android.view.View}. */
      search_plate = 0x7F0800FC,
      /** ID for {@code search_src_text} {@link android.view.View}. */
      search_src_text = 0x7F0800FD,
      /** ID for {@code search_voice_btn} {@link android.view.View}. */
      search_voice_btn = 0x7F0800FE,
      /** ID for {@code seekbar} {@link android.view.View}. */
      seekbar = 0x7F0800FF,
      /** ID for {@code seekbar_value} {@link android.view.View}. */
      seekbar_value = 0x7F080100,
      /** ID for {@code select_dialog_listview} {@link android.view.View}. */
      select_dialog_listview = 0x7F080101,
      /** ID for {@code selected} {@link android.view.View}. */
      selected = 0x7F080102,
      /** ID for {@code setup} {@link android.view.View}. */
      setup = 0x7F080103,
      /** ID for {@code shake} {@link android.view.View}. */
      shake = 0x7F080104,
      /** ID for {@code share} {@link android.view.View}. */
      share = 0x7F080105,
      /** ID for {@code shortcut} {@link android.view.View}. */
      shortcut = 0x7F080106,
      /** ID for {@code showCustom} {@link android.view.View}. */
      showCustom = 0x7F080107,
      /** ID for {@code showHome} {@link android.view.View}. */
      showHome = 0x7F080108,
      /** ID for {@code showTitle} {@link android.view.View}. */
      showTitle = 0x7F080109,
      /** ID for {@code skipCollapsed} {@link android.view.View}. */
      skipCollapsed = 0x7F08010A,
      /** ID for {@code slide} {@link android.view.View}. */
      slide = 0x7F08010B,
      /** ID for {@code smallLabel} {@link android.view.View}. */
      smallLabel = 0x7F08010C,
      /** ID for {@code snackbar_action} {@link android.view.View}. */
      snackbar_action = 0x7F08010D,
      /** ID for {@code snackbar_text} {@link android.view.View}. */
      snackbar_text = 0x7F08010E,
      /** ID for {@code snap} {@link android.view.View}. */
      snap = 0x7F08010F,
      /** ID for {@code snapMargins} {@link android.view.View}. */
      snapMargins = 0x7F080110,
      /** ID for {@code space} {@link android.view.View}. */
      space = 0x7F080111,
      /** ID for {@code spacer} {@link android.view.View}. */
      spacer = 0x7F080112,
      /** ID for {@code spinner} {@link android.view.View}. */
      spinner = 0x7F080113,
      /** ID for {@code split_action_bar} {@link android.view.View}. */
      split_action_bar = 0x7F080114,
      /** ID for {@code spread} {@link android.view.View}. */
      spread = 0x7F080115,
      /** ID for {@code spread_inside} {@link android.view.View}. */
      spread_inside = 0x7F080116,
      /** ID for {@code src_atop} {@link android.view.View}. */
      src_atop = 0x7F080117,
      /** ID for {@code src_in} {@link android.view.View}. */
      src_in = 0x7F080118,
      /** ID for {@code src_over} {@link android.view.View}. */
      src_over = 0x7F080119,
      /** ID for {@code standard} {@link android.view.View}. */
      standard = 0x7F08011A,
      /** ID for {@code start} {@link android.view.View}. */
      start = 0x7F08011B,
      /** ID for {@code status_bar_latest_event_content} {@link android.view.View}. */
      status_bar_latest_event_content = 0x7F08011C,
      /** ID for {@code stop} {@link android.view.View}. */
      stop = 0x7F08011D,
      /** ID for {@code storage} {@link android.view.View}. */
      storage = 0x7F08011E,
      /** ID for {@code stretch} {@link android.view.View}. */
      stretch = 0x7F08011F,
      /** ID for {@code stub1} {@link android.view.View}. */
      stub1 = 0x7F080120,
      /** ID for {@code stub2} {@link android.view.View}. */
      stub2 = 0x7F080121,
      /** ID for {@code submenuarrow} {@link android.view.View}. */
      submenuarrow = 0x7F080122,
      /** ID for {@code submit_area} {@link android.view.View}. */
      submit_area = 0x7F080123,
      /** ID for {@code switchWidget} {@link android.view.View}. */
      switchWidget = 0x7F080124,
      /** ID for {@code tabMode} {@link android.view.View}. */
      tabMode = 0x7F080125,
      /** ID for {@code tag_accessibility_actions} {@link android.view.View}. */
      tag_accessibility_actions = 0x7F080126,
      /** ID for {@code tag_accessibility_clickable_spans} {@link android.view.View}. */
      tag_accessibility_clickable_spans = 0x7F080127,
      /** ID for {@code tag_accessibility_heading} {@link android.view.View}. */
      tag_accessibility_heading = 0x7F080128,
      /** ID for {@code tag_accessibility_pane_title} {@link android.view.View}. */
      tag_accessibility_pane_title = 0x7F080129,
      /** ID for {@code tag_screen_reader_focusable} {@link android.view.View}. */
      tag_screen_reader_focusable = 0x7F08012A,
      /** ID for {@code tag_transition_group} {@link android.view.View}. */
      tag_transition_group = 0x7F08012B,
      /** ID for {@code tag_unhandled_key_event_manager} {@link android.view.View}. */
      tag_unhandled_key_event_manager = 0x7F08012C,
      /** ID for {@code tag_unhandled_key_listeners} {@link android.view.View}. */
      tag_unhandled_key_listeners = 0x7F08012D,
      /** ID for {@code test_checkbox_android_button_tint} {@link android.view.View}. */
      test_checkbox_android_button_tint = 0x7F08012E,
      /** ID for {@code test_checkbox_app_button_tint} {@link android.view.View}. */
      test_checkbox_app_button_tint = 0x7F08012F,
      /** ID for {@code text} {@link android.view.View}. */
      text = 0x7F080130,
      /** ID for {@code text2} {@link android.view.View}. */
      text2 = 0x7F080131,
      /** ID for {@code textEnd} {@link android.view.View}. */
      textEnd = 0x7F080132,
      /** ID for {@code textSpacerNoButtons} {@link android.view.View}. */
      textSpacerNoButtons = 0x7F080133,
      /** ID for {@code textSpacerNoTitle} {@link android.view.View}. */
      textSpacerNoTitle = 0x7F080134,
      /** ID for {@code textStart} {@link android.view.View}. */
      textStart = 0x7F080135,
      /** ID for {@code text_input_end_icon} {@link android.view.View}. */
      text_input_end_icon = 0x7F080136,
      /** ID for {@code text_input_start_icon} {@link android.view.View}. */
      text_input_start_icon = 0x7F080137,
      /** ID for {@code textinput_counter} {@link android.view.View}. */
      textinput_counter = 0x7F080138,
      /** ID for {@code textinput_error} {@link android.view.View}. */
      textinput_error = 0x7F080139,
      /** ID for {@code textinput_helper_text} {@link android.view.View}. */
      textinput_helper_text = 0x7F08013A,
      /** ID for {@code time} {@link android.view.View}. */
      time = 0x7F08013B,
      /** ID for {@code title} {@link android.view.View}. */
      title = 0x7F08013C,
      /** ID for {@code titleDividerNoCustom} {@link android.view.View}. */
      titleDividerNoCustom = 0x7F08013D,
      /** ID for {@code title_template} {@link android.view.View}. */
      title_template = 0x7F08013E,
      /** ID for {@code top} {@link android.view.View}. */
      top = 0x7F08013F,
      /** ID for {@code topPanel} {@link android.view.View}. */
      topPanel = 0x7F080140,
      /** ID for {@code touch_outside} {@link android.view.View}. */
      touch_outside = 0x7F080141,
      /** ID for {@code transition_current_scene} {@link android.view.View}. */
      transition_current_scene = 0x7F080142,
      /** ID for {@code transition_layout_save} {@link android.view.View}. */
      transition_layout_save = 0x7F080143,
      /** ID for {@code transition_position} {@link android.view.View}. */
      transition_position = 0x7F080144,
      /** ID for {@code transition_scene_layoutid_cache} {@link android.view.View}. */
      transition_scene_layoutid_cache = 0x7F080145,
      /** ID for {@code transition_transform} {@link android.view.View}. */
      transition_transform = 0x7F080146,
      /** ID for {@code type1} {@link android.view.View}. */
      type1 = 0x7F080147,
      /** ID for {@code type2} {@link android.view.View}. */
      type2 = 0x7F080148,
      /** ID for {@code unchecked} {@link android.view.View}. */
      unchecked = 0x7F080149,
      /** ID for {@code uniform} {@link android.view.View}. */
      uniform = 0x7F08014A,
      /** ID for {@code unlabeled} {@link android.view.View}. */
      unlabeled = 0x7F08014B,
      /** ID for {@code up} {@link android.view.View}. */
      up = 0x7F08014C,
      /** ID for {@code useLogo} {@link android.view.View}. */
      useLogo = 0x7F08014D,
      /** ID for {@code visible} {@link android.view.View}. */
      visible = 0x7F08017C,
      /** ID for {@code visible_removing_fragment_view_tag} {@link android.view.View}. */
      visible_removing_fragment_view_tag = 0x7F08017D,
      /** ID for {@code web} {@link android.view.View}. */
      web = 0x7F08017E,
      /** ID for {@code withText} {@link android.view.View}. */
      withText = 0x7F08017F,
      /** ID for {@code wrap} {@link android.view.View}. */
      wrap = 0x7F080180,
      /** ID for {@code wrap_content} {@link android.view.View}. */
      wrap_content = 0x7F080181;

  /**
   * The constructor is private so no instance is ever made. All members are static, and the class
   * is final, so it can only be read through its constant names.
   */
  private ViewIds() {}
}
