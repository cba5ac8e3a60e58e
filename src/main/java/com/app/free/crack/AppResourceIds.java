/*
 * Keeps a fixed table of integer identifiers as public static final int fields inside the nested
 * ViewIdTable class, so callers write AppResourceIds.ViewIdTable.NAME and get a plain int back.
 * Most fields are compile-time constants, which javac copies straight into every class that reads
 * them. Five fields are blank finals whose values arrive only when the static block at the end of
 * ViewIdTable runs during class initialization. All values share the 0x7f09 upper half and rise by
 * one per field in declaration order, from 0x7f090000 to 0x7f0901e9. No method, instance or
 * mutable state is involved.
 */
package com.app.free.crack;

/**
 * Declared final and holding only the nested table, so it works purely as a namespace. Because no
 * constructor is declared, Java supplies an implicit public no-argument one, and nothing in the
 * class depends on an instance.
 */
public final class AppResourceIds {
    /**
     * Static nested class, so no outer instance is needed. Reading one of the five blank-final
     * fields triggers initialization of this class, which runs the static block before the value
     * is returned. Reading any constant field does not trigger it, because the compiler has
     * already copied the number into the caller.
     */
    public static final class ViewIdTable {
		/**
		 * Names are ordered by character code, where capital letters (0x41 to 0x5a) come before
		 * small letters (0x61 to 0x7a). That puts the six all-uppercase names first, and ALT, the
		 * first of them, takes the base value 0x7f090000, offset zero.
		 */
		public static final int ALT = 0x7f090000;
        public static final int CTRL = 0x7f090001;
        public static final int FUNCTION = 0x7f090002;
        public static final int META = 0x7f090003;
        public static final int SHIFT = 0x7f090004;
        public static final int SYM = 0x7f090005;
        /**
         * The six uppercase names use offsets 0 through 5, so the first lowercase name gets offset
         * 6, giving 0x7f090006. The digit 0 (0x30) sorts before the underscore (0x5f), which
         * places action0 ahead of action_bar at 0x7f090007.
         */
        public static final int action0 = 0x7f090006;
        public static final int action_bar = 0x7f090007;
        public static final int action_bar_activity_content = 0x7f090008;
        public static final int action_bar_container = 0x7f090009;
        public static final int action_bar_root = 0x7f09000a;
        public static final int action_bar_spinner = 0x7f09000b;
        public static final int action_bar_subtitle = 0x7f09000c;
        public static final int action_bar_title = 0x7f09000d;
        public static final int action_container = 0x7f09000e;
        public static final int action_context_bar = 0x7f09000f;
        public static final int action_divider = 0x7f090010;
        public static final int action_image = 0x7f090011;
        public static final int action_menu_divider = 0x7f090012;
        public static final int action_menu_presenter = 0x7f090013;
        public static final int action_mode_bar = 0x7f090014;
        public static final int action_mode_bar_stub = 0x7f090015;
        public static final int action_mode_close_button = 0x7f090016;
        public static final int action_settings = 0x7f090017;
        public static final int action_share = 0x7f090018;
        public static final int action_text = 0x7f090019;
        public static final int actions = 0x7f09001a;
        public static final int activity_chooser_view_content = 0x7f09001b;
        /**
         * adView sits before ad_background_image_view, 0x1c against 0x1d, because capital V (0x56)
         * sorts before the underscore (0x5f) in the fourth position of the name.
         */
        public static final int adView = 0x7f09001c;
        public static final int ad_background_image_view = 0x7f09001d;
        public static final int ad_container = 0x7f09001e;
        public static final int ad_image_view = 0x7f09001f;
        public static final int ad_in_progress_label = 0x7f090020;
        public static final int ad_label = 0x7f090021;
        public static final int ad_skip_button = 0x7f090022;
        public static final int ad_skip_text = 0x7f090023;
        public static final int add = 0x7f090024;
        public static final int adjust_height = 0x7f090025;
        public static final int adjust_width = 0x7f090026;
        /**
         * alertTitle follows adjust_width (0x26) at 0x27, since the second letters compare 'd'
         * before 'l'. Names with a shared prefix are ordered by their first differing character,
         * not by length.
         */
        public static final int alertTitle = 0x7f090027;
        public static final int all = 0x7f090028;
        public static final int always = 0x7f090029;
        public static final int animation = 0x7f09002a;
        public static final int async = 0x7f09002b;
        public static final int audio_list_view = 0x7f09002c;
        public static final int auto = 0x7f09002d;
        public static final int backcard = 0x7f09002e;
        public static final int background_image_view = 0x7f09002f;
        public static final int background_place_holder_image_view = 0x7f090030;
        public static final int bandera = 0x7f090031;
        public static final int barrier = 0x7f090032;
        public static final int beginning = 0x7f090033;
        public static final int blocking = 0x7f090034;
        public static final int blurred_background_image_view = 0x7f090035;
        public static final int bottom = 0x7f090036;
        public static final int browser_actions_header_text = 0x7f090037;
        public static final int browser_actions_menu_item_icon = 0x7f090038;
        public static final int browser_actions_menu_item_text = 0x7f090039;
        public static final int browser_actions_menu_items = 0x7f09003a;
        public static final int browser_actions_menu_view = 0x7f09003b;

        /**
         * Blank final with no initializer. The static block below assigns it 0x7f09003c, the slot
         * between browser_actions_menu_view (0x3b) and btnDelete (0x3d). It is not a constant
         * expression, so it cannot appear as a case label in a switch, and every read loads the
         * field at run time instead of using an inlined copy.
         */
        public static final int btnCambiarCanal;

        /**
         * The sequence resumes at 0x3d because 0x3c belongs to btnCambiarCanal, assigned later in
         * the static block. Declaration order and numeric order still agree across that gap.
         */
        public static final int btnDelete = 0x7f09003d;
        public static final int btnEnviar = 0x7f09003e;
        public static final int buscador = 0x7f09003f;
        /**
         * A bare prefix sorts before its longer forms, so buscador (0x3f), buscador2 (0x40) and
         * buscador22 (0x41) take three consecutive values in that order.
         */
        public static final int buscador2 = 0x7f090040;
        public static final int buscador22 = 0x7f090041;
        public static final int button = 0x7f090042;
        public static final int buttonPanel = 0x7f090043;
        /**
         * button_0 through button_3 hold 0x44 to 0x47, each one above the last. Their digits sort
         * in numeric order only because every suffix here is a single character.
         */
        public static final int button_0 = 0x7f090044;
        public static final int button_1 = 0x7f090045;
        public static final int button_2 = 0x7f090046;
        public static final int button_3 = 0x7f090047;
        public static final int button_play_pause_toggle = 0x7f090048;
        public static final int cambiar_aspect = 0x7f090049;
        public static final int cancel_action = 0x7f09004a;
        public static final int card_canal = 0x7f09004b;
        public static final int card_evento = 0x7f09004c;
        public static final int card_radio = 0x7f09004d;
        public static final int cast = 0x7f09004e;
        public static final int castMiniController = 0x7f09004f;
        public static final int cast_button_type_closed_caption = 0x7f090050;
        public static final int cast_button_type_custom = 0x7f090051;
        public static final int cast_button_type_empty = 0x7f090052;
        public static final int cast_button_type_forward_30_seconds = 0x7f090053;
        public static final int cast_button_type_mute_toggle = 0x7f090054;
        public static final int cast_button_type_play_pause_toggle = 0x7f090055;
        public static final int cast_button_type_rewind_30_seconds = 0x7f090056;
        public static final int cast_button_type_skip_next = 0x7f090057;
        public static final int cast_button_type_skip_previous = 0x7f090058;
        public static final int cast_featurehighlight_help_text_body_view = 0x7f090059;
        public static final int cast_featurehighlight_help_text_header_view = 0x7f09005a;
        public static final int cast_featurehighlight_view = 0x7f09005b;
        public static final int cast_notification_id = 0x7f09005c;
        public static final int cast_seek_bar = 0x7f09005d;
        public static final int center = 0x7f09005e;
        public static final int center_horizontal = 0x7f09005f;
        public static final int center_vertical = 0x7f090060;
        public static final int chains = 0x7f090061;
        public static final int checkbox = 0x7f090062;
        public static final int chronometer = 0x7f090063;
        public static final int clip_horizontal = 0x7f090064;
        public static final int clip_vertical = 0x7f090065;
        public static final int collapseActionView = 0x7f090066;
        public static final int container = 0x7f090067;
        public static final int container3 = 0x7f090068;
        public static final int container_all = 0x7f090069;
        public static final int container_current = 0x7f09006a;
        public static final int container_serieDetalle = 0x7f09006b;
        public static final int content = 0x7f09006c;
        public static final int contentPanel = 0x7f09006d;
        public static final int content_frame = 0x7f09006e;
        public static final int controllers = 0x7f09006f;
        public static final int coordinator = 0x7f090070;
        public static final int custom = 0x7f090071;
        public static final int customPanel = 0x7f090072;
        public static final int cv = 0x7f090073;
        public static final int dark = 0x7f090074;
        public static final int decor_content_parent = 0x7f090075;
        public static final int default_activity_button = 0x7f090076;
        public static final int design_bottom_sheet = 0x7f090077;
        public static final int design_menu_item_action_area = 0x7f090078;
        public static final int design_menu_item_action_area_stub = 0x7f090079;
        public static final int design_menu_item_text = 0x7f09007a;
        public static final int design_navigation_view = 0x7f09007b;
        public static final int dialog = 0x7f09007c;
        public static final int dimensions = 0x7f09007d;
        public static final int direct = 0x7f09007e;
        public static final int disableHome = 0x7f09007f;
        public static final int drawer_layout = 0x7f090080;
        public static final int editPin = 0x7f090081;
        public static final int edit_query = 0x7f090082;
        public static final int emailMsg = 0x7f090083;
        public static final int end = 0x7f090084;
        public static final int end_padder = 0x7f090085;
        public static final int end_text = 0x7f090086;
        public static final int end_text_container = 0x7f090087;
        public static final int enterAlways = 0x7f090088;
        public static final int enterAlwaysCollapsed = 0x7f090089;
        public static final int estancia = 0x7f09008a;
        /**
         * exitUntilCollapsed (0x8b) lands after estancia (0x8a), since 's' comes before 'x' in the
         * second position. Mixed-case names are still compared character by character.
         */
        public static final int exitUntilCollapsed = 0x7f09008b;
        public static final int exo_ad_overlay = 0x7f09008c;
        public static final int exo_artwork = 0x7f09008d;
        public static final int exo_buffering = 0x7f09008e;
        public static final int exo_content_frame = 0x7f09008f;
        public static final int exo_controller = 0x7f090090;
        public static final int exo_controller_placeholder = 0x7f090091;
        public static final int exo_duration = 0x7f090092;
        public static final int exo_error_message = 0x7f090093;
        public static final int exo_ffwd = 0x7f090094;
        public static final int exo_fullscreen_button = 0x7f090095;
        public static final int exo_fullscreen_icon = 0x7f090096;
        public static final int exo_next = 0x7f090097;
        public static final int exo_overlay = 0x7f090098;
        public static final int exo_pause = 0x7f090099;
        public static final int exo_play = 0x7f09009a;
        public static final int exo_position = 0x7f09009b;
        public static final int exo_prev = 0x7f09009c;
        public static final int exo_progress = 0x7f09009d;
        public static final int exo_progress_placeholder = 0x7f09009e;
        public static final int exo_repeat_toggle = 0x7f09009f;
        public static final int exo_rew = 0x7f0900a0;
        public static final int exo_shuffle = 0x7f0900a1;
        public static final int exo_shutter = 0x7f0900a2;
        public static final int exo_subtitles = 0x7f0900a3;
        public static final int exo_track_selection_view = 0x7f0900a4;
        public static final int exo_vr = 0x7f0900a5;
        public static final int exoplayer = 0x7f0900a6;
        public static final int expand_activities_button = 0x7f0900a7;
        public static final int expanded_controller_layout = 0x7f0900a8;
        public static final int expanded_menu = 0x7f0900a9;
        public static final int fav = 0x7f0900aa;
        public static final int fecha = 0x7f0900ab;
        public static final int fill = 0x7f0900ac;
        public static final int fill_horizontal = 0x7f0900ad;
        public static final int fill_vertical = 0x7f0900ae;
        public static final int filled = 0x7f0900af;
        public static final int fit = 0x7f0900b0;
        public static final int fixed = 0x7f0900b1;
        public static final int fixed_height = 0x7f0900b2;
        public static final int fixed_width = 0x7f0900b3;
        public static final int floatingActionButton = 0x7f0900b4;
        public static final int flotante = 0x7f0900b5;
        public static final int forever = 0x7f0900b6;
        public static final int ghost_view = 0x7f0900b7;
        public static final int gone = 0x7f0900b8;
        public static final int group_divider = 0x7f0900b9;
        public static final int groups = 0x7f0900ba;
        public static final int home = 0x7f0900bb;
        public static final int homeAsUp = 0x7f0900bc;
        public static final int hora = 0x7f0900bd;
        public static final int icon = 0x7f0900be;
        public static final int icon_group = 0x7f0900bf;
        public static final int icon_only = 0x7f0900c0;
        public static final int icon_reloj = 0x7f0900c1;
        public static final int icon_view = 0x7f0900c2;
        public static final int ifRoom = 0x7f0900c3;
        public static final int image = 0x7f0900c4;
        /**
         * imageView (0xc5) follows image (0xc4) because a name that extends another comes right
         * after it. img (0xc6) follows both, since 'g' comes after 'a'.
         */
        public static final int imageView = 0x7f0900c5;
        public static final int img = 0x7f0900c6;
        public static final int imgRadio = 0x7f0900c7;
        public static final int img_canal = 0x7f0900c8;
        public static final int img_cast = 0x7f0900c9;
        public static final int img_inicio = 0x7f0900ca;
        public static final int img_item = 0x7f0900cb;
        public static final int img_lista = 0x7f0900cc;
        public static final int img_local = 0x7f0900cd;
        public static final int img_video = 0x7f0900ce;
        public static final int img_visitante = 0x7f0900cf;
        public static final int info = 0x7f0900d0;
        public static final int invisible = 0x7f0900d1;
        public static final int italic = 0x7f0900d2;
        public static final int item_touch_helper_previous_elevation = 0x7f0900d3;
        public static final int labeled = 0x7f0900d4;
        public static final int lanzarVideo = 0x7f0900d5;
        public static final int largeLabel = 0x7f0900d6;
        public static final int layout_sad = 0x7f0900d7;
        public static final int layoutlinear = 0x7f0900d8;
        public static final int left = 0x7f0900d9;
        public static final int light = 0x7f0900da;
        /**
         * There is no line2 here, yet line1 (0xdb) and line3 (0xdc) are adjacent in value. A
         * missing suffix leaves no gap in the numbers.
         */
        public static final int line1 = 0x7f0900db;
        public static final int line3 = 0x7f0900dc;
        public static final int linearlayout = 0x7f0900dd;
        public static final int link_lista = 0x7f0900de;
        public static final int listMode = 0x7f0900df;
        public static final int list_item = 0x7f0900e0;
        public static final int lista = 0x7f0900e1;
        public static final int live = 0x7f0900e2;
        public static final int live_indicator_dot = 0x7f0900e3;
        public static final int live_indicator_text = 0x7f0900e4;
        public static final int live_indicators = 0x7f0900e5;
        public static final int loading = 0x7f0900e6;
        public static final int loading_indicator = 0x7f0900e7;
        public static final int local = 0x7f0900e8;
        public static final int main_media_frame = 0x7f0900e9;
        public static final int mark_local = 0x7f0900ea;
        public static final int mark_visitante = 0x7f0900eb;
        public static final int masked = 0x7f0900ec;
        public static final int media_actions = 0x7f0900ed;
        public static final int media_route_menu_item = 0x7f0900ee;
        public static final int media_route_menu_item_2 = 0x7f0900ef;
        public static final int message = 0x7f0900f0;
        public static final int middle = 0x7f0900f1;
        public static final int mini = 0x7f0900f2;
        public static final int minuto = 0x7f0900f3;
        public static final int mr_art = 0x7f0900f4;
        public static final int mr_cast_checkbox = 0x7f0900f5;
        public static final int mr_cast_close_button = 0x7f0900f6;
        public static final int mr_cast_group_icon = 0x7f0900f7;
        public static final int mr_cast_group_name = 0x7f0900f8;
        public static final int mr_cast_list = 0x7f0900f9;
        public static final int mr_cast_meta = 0x7f0900fa;
        public static final int mr_cast_meta_art = 0x7f0900fb;
        public static final int mr_cast_meta_subtitle = 0x7f0900fc;
        public static final int mr_cast_meta_title = 0x7f0900fd;
        public static final int mr_cast_route_icon = 0x7f0900fe;
        public static final int mr_cast_route_name = 0x7f0900ff;
        public static final int mr_cast_stop_button = 0x7f090100;
        public static final int mr_cast_volume_layout = 0x7f090101;
        public static final int mr_cast_volume_slider = 0x7f090102;
        public static final int mr_chooser_list = 0x7f090103;
        public static final int mr_chooser_route_desc = 0x7f090104;
        public static final int mr_chooser_route_icon = 0x7f090105;
        public static final int mr_chooser_route_name = 0x7f090106;
        public static final int mr_chooser_title = 0x7f090107;
        public static final int mr_close = 0x7f090108;
        public static final int mr_control_divider = 0x7f090109;
        public static final int mr_control_playback_ctrl = 0x7f09010a;
        public static final int mr_control_subtitle = 0x7f09010b;
        public static final int mr_control_title = 0x7f09010c;
        public static final int mr_control_title_container = 0x7f09010d;
        public static final int mr_custom_control = 0x7f09010e;
        public static final int mr_default_control = 0x7f09010f;
        public static final int mr_dialog_area = 0x7f090110;
        public static final int mr_dialog_header_name = 0x7f090111;
        public static final int mr_expandable_area = 0x7f090112;
        public static final int mr_group_expand_collapse = 0x7f090113;
        public static final int mr_group_volume_route_name = 0x7f090114;
        public static final int mr_group_volume_slider = 0x7f090115;
        public static final int mr_media_main_control = 0x7f090116;
        public static final int mr_name = 0x7f090117;
        public static final int mr_picker_close_button = 0x7f090118;
        public static final int mr_picker_list = 0x7f090119;
        public static final int mr_picker_route_icon = 0x7f09011a;
        public static final int mr_picker_route_name = 0x7f09011b;
        public static final int mr_playback_control = 0x7f09011c;
        public static final int mr_title_bar = 0x7f09011d;
        public static final int mr_volume_control = 0x7f09011e;
        public static final int mr_volume_group_list = 0x7f09011f;
        public static final int mr_volume_item_icon = 0x7f090120;
        public static final int mr_volume_slider = 0x7f090121;
        public static final int msgMsg = 0x7f090122;
        public static final int mtrl_child_content_container = 0x7f090123;
        public static final int mtrl_internal_children_alpha_tag = 0x7f090124;
        public static final int multiply = 0x7f090125;
        public static final int name_app = 0x7f090126;
        public static final int name_item = 0x7f090127;
        public static final int name_list = 0x7f090128;
        public static final int name_video = 0x7f090129;
        /**
         * The nav_ group runs from 0x12a to 0x136 without a break. nav_view (0x135) comes between
         * nav_share and nav_vod because 'i' sorts before 'o'.
         */
        public static final int nav_adult = 0x7f09012a;
        public static final int nav_browser = 0x7f09012b;
        public static final int nav_contacto = 0x7f09012c;
        public static final int nav_info = 0x7f09012d;
        public static final int nav_iptv = 0x7f09012e;
        public static final int nav_join_comunity = 0x7f09012f;
        public static final int nav_live = 0x7f090130;
        public static final int nav_notificaciones = 0x7f090131;
        public static final int nav_ranking = 0x7f090132;
        public static final int nav_series_vod = 0x7f090133;
        public static final int nav_share = 0x7f090134;
        public static final int nav_view = 0x7f090135;
        public static final int nav_vod = 0x7f090136;
        public static final int navigation_header_container = 0x7f090137;
        public static final int never = 0x7f090138;
        public static final int no_permiso = 0x7f090139;
        public static final int nombre = 0x7f09013a;
        public static final int nombreMsg = 0x7f09013b;
        public static final int nombreRadio = 0x7f09013c;
        public static final int nombre_canal = 0x7f09013d;
        public static final int nombre_lista = 0x7f09013e;
        public static final int nombre_pelicula = 0x7f09013f;
        public static final int none = 0x7f090140;
        public static final int normal = 0x7f090141;
        public static final int notification_background = 0x7f090142;
        public static final int notification_main_column = 0x7f090143;
        public static final int notification_main_column_container = 0x7f090144;
        /**
         * ods1 (0x145) and ods2 (0x146) come before odsx (0x147) because digits (0x31 and 0x32)
         * sort below small letters (0x78).
         */
        public static final int ods1 = 0x7f090145;
        public static final int ods2 = 0x7f090146;
        public static final int odsx = 0x7f090147;
        public static final int one = 0x7f090148;
        public static final int outline = 0x7f090149;
        /**
         * p takes 0x7f09014a and sorts before packed (0x14b), since a shorter name that is a
         * prefix of another comes first.
         */
        public static final int p = 0x7f09014a;
        public static final int packed = 0x7f09014b;
        public static final int pais = 0x7f09014c;
        public static final int parallax = 0x7f09014d;
        public static final int parent = 0x7f09014e;
        public static final int parentPanel = 0x7f09014f;
        public static final int parent_matrix = 0x7f090150;

        /**
         * Blank final assigned 0x7f090151 in the static block, the slot between parent_matrix
         * (0x150) and pbDialog (0x152). Like the other four blank finals, it is not a constant
         * expression, so a switch cannot use it as a case label, and reading it first initializes
         * this class.
         */
        public static final int pb;
        public static final int pbDialog = 0x7f090152;
        public static final int pbloadingcanal = 0x7f090153;
        public static final int pbnd = 0x7f090154;
        public static final int pbnoti = 0x7f090155;
        public static final int pbs = 0x7f090156;
        public static final int pbweb = 0x7f090157;
        public static final int percent = 0x7f090158;
        public static final int pin = 0x7f090159;
        public static final int player_view = 0x7f09015a;
        public static final int player_view_evento = 0x7f09015b;
        public static final int progress = 0x7f09015c;
        /**
         * progressBar (0x15d) comes before progress_circular (0x15e) and progress_horizontal
         * (0x15f) because capital B (0x42) is below the underscore (0x5f).
         */
        public static final int progressBar = 0x7f09015d;
        public static final int progress_circular = 0x7f09015e;
        public static final int progress_horizontal = 0x7f09015f;
        public static final int progress_odds = 0x7f090160;
        public static final int radio = 0x7f090161;
        public static final int recycler_cambia_canal = 0x7f090162;
        public static final int recycler_canal = 0x7f090163;
        public static final int recycler_serie = 0x7f090164;
        public static final int right = 0x7f090165;
        public static final int right_icon = 0x7f090166;
        public static final int right_side = 0x7f090167;
        /**
         * rv (0x168) precedes rvIPTV (0x169), which precedes rvItem (0x16a). After the shared
         * "rvI", capital P (0x50) sorts before small t (0x74).
         */
        public static final int rv = 0x7f090168;
        public static final int rvIPTV = 0x7f090169;
        public static final int rvItem = 0x7f09016a;
        public static final int save_image_matrix = 0x7f09016b;
        public static final int save_non_transition_alpha = 0x7f09016c;
        public static final int save_scale_type = 0x7f09016d;
        public static final int score = 0x7f09016e;
        public static final int screen = 0x7f09016f;
        public static final int scroll = 0x7f090170;
        /**
         * The scroll names show the full ordering rule. scrollIndicatorDown (0x171) and
         * scrollIndicatorUp (0x172) come first on capital I, then scrollView (0x173) on capital V,
         * then scrollable (0x174) on small a.
         */
        public static final int scrollIndicatorDown = 0x7f090171;
        public static final int scrollIndicatorUp = 0x7f090172;
        public static final int scrollView = 0x7f090173;
        public static final int scrollable = 0x7f090174;
        public static final int search_badge = 0x7f090175;
        public static final int search_bar = 0x7f090176;
        public static final int search_button = 0x7f090177;
        public static final int search_close_btn = 0x7f090178;
        public static final int search_edit_frame = 0x7f090179;
        public static final int search_go_btn = 0x7f09017a;
        public static final int search_mag_icon = 0x7f09017b;
        public static final int search_plate = 0x7f09017c;
        public static final int search_src_text = 0x7f09017d;
        public static final int search_voice_btn = 0x7f09017e;
        public static final int seek_bar = 0x7f09017f;
        public static final int seek_bar_indicators = 0x7f090180;
        public static final int select_dialog_listview = 0x7f090181;
        public static final int selected = 0x7f090182;
        public static final int shortcut = 0x7f090183;
        public static final int showCustom = 0x7f090184;
        public static final int showHome = 0x7f090185;
        public static final int showTitle = 0x7f090186;
        public static final int sineventos = 0x7f090187;
        public static final int sinopsis = 0x7f090188;
        public static final int smallLabel = 0x7f090189;
        public static final int snackbar_action = 0x7f09018a;
        public static final int snackbar_text = 0x7f09018b;
        public static final int snap = 0x7f09018c;
        public static final int snapMargins = 0x7f09018d;
        public static final int spacer = 0x7f09018e;
        public static final int spherical_view = 0x7f09018f;
        public static final int split_action_bar = 0x7f090190;
        public static final int spread = 0x7f090191;
        public static final int spread_inside = 0x7f090192;
        public static final int src_atop = 0x7f090193;
        public static final int src_in = 0x7f090194;
        public static final int src_over = 0x7f090195;
        public static final int standard = 0x7f090196;
        public static final int start = 0x7f090197;
        public static final int start_text = 0x7f090198;
        public static final int start_text_container = 0x7f090199;
        public static final int status_bar_latest_event_content = 0x7f09019a;
        public static final int status_text = 0x7f09019b;
        public static final int stretch = 0x7f09019c;
        public static final int submenuarrow = 0x7f09019d;
        public static final int submit_area = 0x7f09019e;
        public static final int subtitle_view = 0x7f09019f;
        public static final int surface_view = 0x7f0901a0;
        /**
         * sweventos (0x1a1) follows surface_view (0x1a0) because 'u' sorts before 'w' in the
         * second position.
         */
        public static final int sweventos = 0x7f0901a1;
        public static final int tabMode = 0x7f0901a2;
        public static final int tab_host = 0x7f0901a3;
        public static final int tablayout = 0x7f0901a4;
        public static final int tabs = 0x7f0901a5;
        public static final int tabs2 = 0x7f0901a6;
        public static final int tabs_serieDetalle = 0x7f0901a7;
        public static final int tag_transition_group = 0x7f0901a8;
        public static final int tag_unhandled_key_event_manager = 0x7f0901a9;
        public static final int tag_unhandled_key_listeners = 0x7f0901aa;
        /**
         * text (0x1ab) and text2 (0x1ac) open the text group. Names continuing with capitals
         * follow, then names with an underscore, and textcarga comes last at 0x1b6 because small c
         * (0x63) is above the underscore (0x5f).
         */
        public static final int text = 0x7f0901ab;
        public static final int text2 = 0x7f0901ac;

        /**
         * Blank final that the static block sets to 0x7f0901ad, between text2 (0x1ac) and
         * textServer (0x1ae). Java names are case-sensitive, so this field and textcarga (0x1b6)
         * are separate, with different values. Mixing them up passes a different number to
         * whatever consumes it.
         */
        public static final int textCarga;

        public static final int textServer = 0x7f0901ae;
        public static final int textSpacerNoButtons = 0x7f0901af;
        public static final int textSpacerNoTitle = 0x7f0901b0;
        public static final int textStart = 0x7f0901b1;
        public static final int textTitle = 0x7f0901b2;
        public static final int text_input_password_toggle = 0x7f0901b3;
        public static final int text_list_view = 0x7f0901b4;
        public static final int text_opc = 0x7f0901b5;
        /**
         * Shares its letters with textCarga but differs in case, so it is a different field with
         * value 0x7f0901b6.
         */
        public static final int textcarga = 0x7f0901b6;
        public static final int textinput_counter = 0x7f0901b7;
        public static final int textinput_error = 0x7f0901b8;
        public static final int textinput_helper_text = 0x7f0901b9;
        public static final int texto = 0x7f0901ba;
        public static final int texture_view = 0x7f0901bb;
        public static final int time = 0x7f0901bc;
        public static final int time_video = 0x7f0901bd;
        public static final int title = 0x7f0901be;
        public static final int titleDividerNoCustom = 0x7f0901bf;
        public static final int title_template = 0x7f0901c0;
        public static final int title_view = 0x7f0901c1;
        public static final int toolbar = 0x7f0901c2;
        public static final int toolbar_support = 0x7f0901c3;
        public static final int tooltip = 0x7f0901c4;
        public static final int tooltip_container = 0x7f0901c5;
        public static final int top = 0x7f0901c6;
        public static final int topPanel = 0x7f0901c7;
        public static final int touch_outside = 0x7f0901c8;
        public static final int transition_current_scene = 0x7f0901c9;
        public static final int transition_layout_save = 0x7f0901ca;
        public static final int transition_position = 0x7f0901cb;
        public static final int transition_scene_layoutid_cache = 0x7f0901cc;
        public static final int transition_transform = 0x7f0901cd;
        public static final int tv = 0x7f0901ce;
        public static final int txt_version = 0x7f0901cf;
        public static final int uniform = 0x7f0901d0;
        public static final int unlabeled = 0x7f0901d1;
        public static final int up = 0x7f0901d2;
        public static final int useLogo = 0x7f0901d3;
        public static final int version = 0x7f0901d4;
        /**
         * Blank final assigned 0x7f0901d5 in the static block, between version (0x1d4) and view
         * (0x1d6). Reads of it go through the field at run time, never through an inlined copy.
         */
        public static final int video_view;
        public static final int view = 0x7f0901d6;
        public static final int view2 = 0x7f0901d7;
        public static final int view3 = 0x7f0901d8;
        public static final int view_offset_helper = 0x7f0901d9;
        public static final int visible = 0x7f0901da;
        public static final int visitante = 0x7f0901db;
        public static final int volume_item_container = 0x7f0901dc;
        /**
         * web (0x1dd), webView (0x1de), webv (0x1df) and webview (0x1e0) are four distinct fields.
         * webView comes before webv because capital V (0x56) sorts below small v (0x76).
         */
        public static final int web = 0x7f0901dd;
        public static final int webView = 0x7f0901de;
        public static final int webv = 0x7f0901df;
        public static final int webview = 0x7f0901e0;
        public static final int webview_odds = 0x7f0901e1;
        public static final int when_playing = 0x7f0901e2;
        public static final int wide = 0x7f0901e3;
        public static final int withText = 0x7f0901e4;
        public static final int wpager = 0x7f0901e5;
        public static final int wrap = 0x7f0901e6;
        public static final int wrap_content = 0x7f0901e7;

        /**
         * Blank final that the static block sets to 0x7f0901e8, the slot between wrap_content
         * (0x1e7) and zoom (0x1e9).
         */
        public static final int wv;
        /**
         * Last and highest value, 0x7f0901e9. Its offset 0x1e9 is 489, so counting from offset
         * zero the table covers 490 consecutive values, one per field.
         */
        public static final int zoom = 0x7f0901e9;

        static {
            // Java requires every blank final static field to be assigned exactly once by the end
            // of the class's static initialization, or the class does not compile. These five
            // assignments run once, in this order, when ViewIdTable is first initialized, and the
            // fields cannot change afterward.
            btnCambiarCanal = 0x7f09003c;
            // 0x7f090151 fills the gap between parent_matrix and pbDialog, keeping the whole table
            // contiguous.
            pb = 0x7f090151;
            // 0x7f0901ad fills the gap between text2 and textServer.
            textCarga = 0x7f0901ad;
            // 0x7f0901d5 fills the gap between version and view.
            video_view = 0x7f0901d5;
            // 0x7f0901e8 fills the gap between wrap_content and zoom. With this assignment all
            // five blank finals hold their values before any code outside this class can read
            // them.
            wv = 0x7f0901e8;
        }
	}
}
