/*
 * Maps each dimension name to a fixed int and has no methods or state beyond these constants.
 * Every field is public, static, final and set from an int literal, so each is a compile-time
 * constant that Java copies into any class compiled against it. Editing a value here therefore has
 * no effect on such a class until that class is recompiled. The numbers are distinct, and sorting
 * the names alphabetically puts the numbers in ascending order, though the declaration order here
 * follows neither.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed; with no constructor declared Java supplies a public
 * no-argument one, but an instance holds nothing because every field is static.
 */
public final class Dimens {

	/**
	 * The compat_ group sits at 2131166031 through 2131166037, after every abc_ value, so this
	 * field at 2131166034 falls between compat_button_padding_horizontal_material at 2131166033
	 * and compat_control_corner_material at 2131166035.
	 */
	public final static int compat_button_padding_vertical_material = 2131166034;

	/**
	 * Each field is a constant expression, so it can serve as a case label in a switch on an int;
	 * two fields sharing a number would then collide as duplicate labels, which is one reason
	 * every number here must stay unique.
	 */
	public final static int abc_dialog_list_padding_bottom_no_buttons = 2131165976;

	public final static int hint_pressed_alpha_material_light = 2131166096;

	public final static int abc_edit_text_inset_horizontal_material = 2131165989;

	public final static int abc_button_inset_vertical_material = 2131165963;

	public final static int abc_select_dialog_padding_start_material = 2131166002;

	public final static int abc_text_size_headline_material = 2131166012;

	public final static int tooltip_vertical_padding = 2131166280;

	public final static int abc_action_bar_overflow_padding_end_material = 2131165951;

	public final static int abc_text_size_large_material = 2131166013;

	public final static int abc_alert_dialog_button_bar_height = 2131165960;

	public final static int abc_switch_padding = 2131166003;

	public final static int highlight_alpha_material_colored = 2131166090;

	public final static int notification_main_column_padding_top = 2131166256;

	public final static int compat_button_inset_vertical_material = 2131166032;

	public final static int notification_media_narrow_margin = 2131166257;

	public final static int notification_large_icon_width = 2131166255;

	public final static int abc_dialog_padding_top_material = 2131165981;

	public final static int abc_panel_menu_list_width = 2131165996;

	/**
	 * 2131166000 comes directly after abc_search_view_preferred_width at 2131165999, because
	 * "search" sorts before "seekbar" at the third letter, 'a' before 'e'.
	 */
	public final static int abc_seekbar_track_background_height_material = 2131166000;

	public final static int hint_alpha_material_light = 2131166094;

	public final static int abc_action_bar_elevation_material = 2131165949;

	public final static int notification_small_icon_background_padding = 2131166260;

	public final static int abc_text_size_display_2_material = 2131166009;

	public final static int abc_dropdownitem_text_padding_right = 2131165987;

	public final static int abc_dialog_padding_material = 2131165980;

	public final static int abc_action_bar_subtitle_bottom_margin_material = 2131165955;

	public final static int abc_edit_text_inset_bottom_material = 2131165988;

	public final static int abc_dialog_title_divider_material = 2131165982;

	public final static int highlight_alpha_material_dark = 2131166091;

	public final static int abc_dialog_fixed_height_major = 2131165972;

	public final static int tooltip_corner_radius = 2131166275;

	public final static int abc_action_button_min_width_overflow_material = 2131165959;

	public final static int abc_text_size_small_material = 2131166017;

	public final static int abc_dialog_min_width_major = 2131165978;

	public final static int abc_dropdownitem_icon_width = 2131165985;

	public final static int abc_disabled_alpha_material_light = 2131165984;

	public final static int abc_text_size_caption_material = 2131166007;

	public final static int disabled_alpha_material_light = 2131166086;

	public final static int abc_control_padding_material = 2131165970;

	public final static int abc_action_bar_default_height_material = 2131165946;

	public final static int compat_button_inset_horizontal_material = 2131166031;

	public final static int abc_text_size_body_1_material = 2131166004;

	public final static int notification_action_text_size = 2131166251;

	public final static int abc_config_prefDialogWidth = 2131165967;

	public final static int abc_action_bar_default_padding_start_material = 2131165948;

	public final static int abc_text_size_subhead_material = 2131166018;

	public final static int abc_dropdownitem_text_padding_left = 2131165986;

	public final static int notification_subtext_size = 2131166262;

	public final static int abc_text_size_subtitle_material_toolbar = 2131166019;

	public final static int abc_dialog_min_width_minor = 2131165979;

	public final static int abc_text_size_display_3_material = 2131166010;

	public final static int abc_action_bar_content_inset_with_nav = 2131165945;

	public final static int abc_action_button_min_width_material = 2131165958;

	public final static int abc_progress_bar_height_material = 2131165997;

	public final static int hint_pressed_alpha_material_dark = 2131166095;

	public final static int tooltip_horizontal_padding = 2131166276;

	public final static int abc_dialog_list_padding_top_no_title = 2131165977;

	public final static int abc_control_inset_material = 2131165969;

	public final static int abc_search_view_preferred_height = 2131165998;

	public final static int hint_alpha_material_dark = 2131166093;

	public final static int abc_search_view_preferred_width = 2131165999;

	public final static int highlight_alpha_material_light = 2131166092;

	public final static int abc_text_size_menu_material = 2131166016;

	/**
	 * Holds 2131165944, the lowest number in this class; the abc_ values run without a break from
	 * here to abc_text_size_title_material_toolbar at 2131166021, which is 78 numbers for 78 abc_
	 * names.
	 */
	public final static int abc_action_bar_content_inset_material = 2131165944;

	public final static int abc_button_inset_horizontal_material = 2131165962;

	public final static int tooltip_precise_anchor_extra_offset = 2131166278;

	public final static int compat_button_padding_horizontal_material = 2131166033;

	public final static int abc_action_bar_stacked_tab_max_width = 2131165954;

	/**
	 * The dark variant takes 2131166085 and the light one 2131166086; the highlight_ and hint_
	 * fields follow from 2131166090 to 2131166096, still in name order.
	 */
	public final static int disabled_alpha_material_dark = 2131166085;

	public final static int notification_big_circle_margin = 2131166252;

	public final static int abc_action_bar_icon_vertical_padding_material = 2131165950;

	public final static int abc_cascading_menus_min_smallest_width = 2131165966;

	public final static int notification_top_pad_large_text = 2131166264;

	public final static int notification_large_icon_height = 2131166254;

	public final static int abc_dialog_fixed_width_minor = 2131165975;

	public final static int abc_text_size_title_material_toolbar = 2131166021;

	public final static int abc_text_size_title_material = 2131166020;

	public final static int tooltip_precise_anchor_threshold = 2131166279;

	public final static int notification_content_margin_start = 2131166253;

	public final static int abc_floating_window_z = 2131165991;

	public final static int tooltip_y_offset_non_touch = 2131166281;

	public final static int abc_list_item_height_small_material = 2131165994;

	public final static int abc_action_bar_default_padding_end_material = 2131165947;

	public final static int notification_small_icon_size_as_large = 2131166261;

	public final static int abc_seekbar_track_progress_height_material = 2131166001;

	public final static int abc_text_size_menu_header_material = 2131166015;

	/**
	 * First of the notification_ block, at 2131166250; that block runs through
	 * notification_top_pad_large_text at 2131166264, 15 numbers in all.
	 */
	public final static int notification_action_icon_size = 2131166250;

	public final static int abc_action_button_min_height_material = 2131165957;

	public final static int notification_right_icon_size = 2131166258;

	public final static int abc_dialog_corner_radius_material = 2131165971;

	public final static int abc_text_size_body_2_material = 2131166005;

	public final static int abc_action_bar_stacked_max_height = 2131165953;

	public final static int abc_text_size_display_4_material = 2131166011;

	/**
	 * Holds 2131166282, the largest number in this class; tooltip_y_offset_non_touch gets
	 * 2131166281 because "non_touch" sorts before "touch".
	 */
	public final static int tooltip_y_offset_touch = 2131166282;

	public final static int notification_right_side_padding_top = 2131166259;

	public final static int abc_text_size_button_material = 2131166006;

	public final static int abc_disabled_alpha_material_dark = 2131165983;

	public final static int notification_top_pad = 2131166263;

	public final static int abc_action_bar_subtitle_top_margin_material = 2131165956;

	public final static int tooltip_margin = 2131166277;

	public final static int abc_list_item_height_large_material = 2131165992;

	public final static int abc_text_size_medium_material = 2131166014;

	public final static int abc_list_item_padding_horizontal_material = 2131165995;

	public final static int abc_action_bar_overflow_padding_start_material = 2131165952;

	public final static int compat_control_corner_material = 2131166035;

	public final static int compat_notification_large_icon_max_width = 2131166037;

	/**
	 * The height variant takes 2131166036, one below the width variant at 2131166037, since the
	 * names first differ at "height" versus "width".
	 */
	public final static int compat_notification_large_icon_max_height = 2131166036;

	public final static int abc_list_item_height_material = 2131165993;

	public final static int abc_alert_dialog_button_dimen = 2131165961;

	public final static int abc_button_padding_horizontal_material = 2131165964;

	public final static int abc_button_padding_vertical_material = 2131165965;

	public final static int abc_control_corner_material = 2131165968;

	public final static int abc_dialog_fixed_height_minor = 2131165973;

	public final static int abc_dialog_fixed_width_major = 2131165974;

	public final static int abc_edit_text_inset_top_material = 2131165990;

	/**
	 * The display sizes take 2131166008 through 2131166011 for suffixes 1 to 4;
	 * abc_text_size_headline_material then follows at 2131166012 because 'h' sorts after 'd'.
	 */
	public final static int abc_text_size_display_1_material = 2131166008;

}
