package com.tf.mantian;

public final class R {

    public static final class layout {
        public static final int activity_about_tf = 2131427356;
        public static final int activity_add_address = 2131427357;
        public static final int activity_address_list = 2131427358;
        public static final int activity_address_main = 2131427359;
        public static final int activity_beautify_face_details_list = 2131427360;
        public static final int activity_bind_mechanism_scan = 2131427361;
        public static final int activity_cart = 2131427362;
        public static final int activity_category_goodslist = 2131427363;
        public static final int activity_choose_beautician = 2131427364;
        public static final int activity_choose_mechanism = 2131427365;
        public static final int activity_choose_mechanism_scan = 2131427366;
        public static final int activity_confirm_beautician_order = 2131427367;
        public static final int activity_confirm_beautician_order_result = 2131427368;
        public static final int activity_confirm_order = 2131427369;
        public static final int activity_customer_service = 2131427370;
        public static final int activity_details_order = 2131427371;
        public static final int activity_direct_sale_store_list = 2131427372;
        public static final int activity_health_beauty = 2131427373;
        public static final int activity_invitation_report = 2131427374;
        public static final int activity_invitation_report_details = 2131427375;
        public static final int activity_login = 2131427376;
        public static final int activity_login_code = 2131427377;
        public static final int activity_main = 2131427378;
        public static final int activity_member_code = 2131427379;
        public static final int activity_mine_invite_people = 2131427380;
        public static final int activity_mine_member = 2131427381;
        public static final int activity_mine_qr_code = 2131427382;
        public static final int activity_mine_store_info = 2131427383;
        public static final int activity_order = 2131427384;
        public static final int activity_pay_cash_register = 2131427385;
        public static final int activity_pay_result = 2131427386;
        public static final int activity_projedt_details = 2131427387;
        public static final int activity_scan = 2131427388;
        public static final int activity_search = 2131427389;
        public static final int activity_search_result = 2131427390;
        public static final int activity_setting = 2131427391;
        public static final int activity_splash = 2131427392;
        public static final int activity_sz_little_store_list = 2131427393;
        public static final int activity_sz_store_list = 2131427394;
        public static final int activity_vip_home = 2131427395;
        public static final int activity_vip_message = 2131427396;
        public static final int activity_vip_recommend = 2131427397;
        public static final int activity_vip_result = 2131427398;
        public static final int activity_webview = 2131427399;
        public static final int address_item = 2131427400;
        public static final int bookable_item = 2131427401;
        public static final int card_type_dialog = 2131427403;
        public static final int cart_shop_item = 2131427404;
        public static final int choose_beautician_item = 2131427405;
        public static final int choose_vip_item = 2131427406;
        public static final int common_gray_title_bar = 2131427407;
        public static final int common_title_bar = 2131427408;
        public static final int company_list_item = 2131427409;
        public static final int confirm_shop_item = 2131427410;
        public static final int cosmetology_choose_item = 2131427411;
        public static final int details_item = 2131427428;
        public static final int dialog_address_b = 2131427429;
        public static final int dialog_choose_mechanism = 2131427430;
        public static final int dialog_goods_sku__item_layout = 2131427431;
        public static final int dialog_goods_sku_layout = 2131427432;
        public static final int direct_sale_store_list_item = 2131427433;
        public static final int direct_sz_list_item = 2131427434;
        public static final int direct_sz_little_item = 2131427435;
        public static final int fragment_cart = 2131427436;
        public static final int fragment_cosmetology = 2131427437;
        public static final int fragment_homepage = 2131427438;
        public static final int fragment_hot = 2131427439;
        public static final int fragment_member = 2131427440;
        public static final int fragment_mine = 2131427441;
        public static final int fragment_order_all = 2131427442;
        public static final int home_class_item = 2131427443;
        public static final int home_header_layout = 2131427444;
        public static final int home_shop_item = 2131427445;
        public static final int hospital_list_item = 2131427446;
        public static final int img_qrcode = 2131427447;
        public static final int item_address_dialog = 2131427449;
        public static final int item_search_history = 2131427450;
        public static final int item_sku_tv = 2131427451;
        public static final int layout_custom_view = 2131427453;
        public static final int loading = 2131427454;
        public static final int member_add_mantian = 2131427469;
        public static final int member_arrange_item = 2131427470;
        public static final int order_shop_item = 2131427522;
        public static final int order_shop_little_item = 2131427523;
        public static final int physician_item = 2131427524;
        public static final int recommend_list_item = 2131427527;
        public static final int serve_pledges_item = 2131427531;
        public static final int shop_details_activity = 2131427532;
        public static final int snack_bar_layout = 2131427533;
        public static final int store_team_list_item = 2131427537;
        public static final int team_item = 2131427539;
        public static final int three_item = 2131427555;
        public static final int time_choose_dialog = 2131427556;
        public static final int view_alert_protocol = 2131427557;
        public static final int view_custom_address_empty_data = 2131427558;
        public static final int view_custom_cart_empty_or_no_login_data = 2131427559;
        public static final int view_custom_data_error = 2131427560;
        public static final int view_custom_empty_data = 2131427561;
        public static final int view_custom_loading_data = 2131427562;
        public static final int view_dialog = 2131427563;
        public static final int vip_layout = 2131427566;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int address_icon = 2131558400;
        public static final int back_arrow_icon = 2131558401;
        public static final int back_arrow_right_icon = 2131558402;
        public static final int back_left_white_icon = 2131558403;
        public static final int back_little_icon = 2131558404;
        public static final int back_mine_icon = 2131558405;
        public static final int beauty_salon_icon = 2131558406;
        public static final int cart_add_icon = 2131558407;
        public static final int cart_miuns_icon = 2131558408;
        public static final int checkbox_normal = 2131558409;
        public static final int checkbox_selected = 2131558410;
        public static final int choose_date_choose_icon = 2131558411;
        public static final int choose_no_bg = 2131558412;
        public static final int choose_time_bt = 2131558413;
        public static final int choose_time_way_icon = 2131558414;
        public static final int choose_vip_icon = 2131558415;
        public static final int confirm_beautican_bt = 2131558416;
        public static final int education_class1 = 2131558417;
        public static final int education_class2 = 2131558418;
        public static final int education_class3 = 2131558419;
        public static final int go_choose_vip_icon = 2131558420;
        public static final int head_sz_icon = 2131558421;
        public static final int heart_icon = 2131558422;
        public static final int home_top_bg1 = 2131558423;
        public static final int home_top_bg2 = 2131558424;
        public static final int ic_edit_text_secret = 2131558425;
        public static final int ic_edit_text_secret_visible = 2131558426;
        public static final int ic_launcher = 2131558427;
        public static final int ic_launcher_round = 2131558428;
        public static final int icon_clear = 2131558429;
        public static final int img = 2131558430;
        public static final int img_1 = 2131558431;
        public static final int logo_round_icon = 2131558432;
        public static final int luck_close = 2131558433;
        public static final int mantian_store_bg1 = 2131558434;
        public static final int mantian_store_bg2 = 2131558435;
        public static final int mantian_store_bg3 = 2131558436;
        public static final int member_icon1 = 2131558437;
        public static final int member_icon11 = 2131558438;
        public static final int member_icon2 = 2131558439;
        public static final int member_icon22 = 2131558440;
        public static final int member_icon3 = 2131558441;
        public static final int member_icon33 = 2131558442;
        public static final int member_icon4 = 2131558443;
        public static final int member_icon44 = 2131558444;
        public static final int member_icon5 = 2131558445;
        public static final int member_icon6 = 2131558446;
        public static final int member_icon7 = 2131558447;
        public static final int member_icon8 = 2131558448;
        public static final int mine1_icon = 2131558449;
        public static final int mine2_icon = 2131558450;
        public static final int mine3_icon = 2131558451;
        public static final int mine4_icon = 2131558452;
        public static final int mine5_icon = 2131558453;
        public static final int mine_bg = 2131558454;
        public static final int mine_scan_icon = 2131558455;
        public static final int mine_vip0_icon = 2131558456;
        public static final int mine_vip1_icon = 2131558457;
        public static final int mine_vip2_icon = 2131558458;
        public static final int mine_vip3_icon = 2131558459;
        public static final int mine_vip4_icon = 2131558460;
        public static final int mine_vip5_icon = 2131558461;
        public static final int month_icon = 2131558462;
        public static final int no_address_icon = 2131558463;
        public static final int no_data_icon = 2131558464;
        public static final int pay_fails_icon = 2131558465;
        public static final int pay_success = 2131558466;
        public static final int photo_icon = 2131558467;
        public static final int qr_code1_bg = 2131558468;
        public static final int qr_code2_bg = 2131558469;
        public static final int qr_code3_bg = 2131558470;
        public static final int save_photo_icon = 2131558471;
        public static final int scan_icon = 2131558472;
        public static final int scan_member_icon = 2131558473;
        public static final int scan_photo_icon = 2131558474;
        public static final int search_gray_icon = 2131558475;
        public static final int splash6_icon = 2131558476;
        public static final int splash_bg = 2131558477;
        public static final int success_icon = 2131558478;
        public static final int sw1 = 2131558479;
        public static final int sw2 = 2131558480;
        public static final int sw3 = 2131558481;
        public static final int sw4 = 2131558482;
        public static final int sw5 = 2131558483;
        public static final int sw6 = 2131558484;
        public static final int sw7 = 2131558485;
        public static final int sw8 = 2131558486;
        public static final int test_be1 = 2131558487;
        public static final int test_be2 = 2131558488;
        public static final int test_be3 = 2131558489;
        public static final int test_be4 = 2131558490;
        public static final int test_be5 = 2131558491;
        public static final int test_be6 = 2131558492;
        public static final int time_icon = 2131558493;
        public static final int vip1_icon = 2131558494;
        public static final int vip2_icon = 2131558495;
        public static final int vip3_icon = 2131558496;
        public static final int vip4_icon = 2131558497;
        public static final int vip5_icon = 2131558498;
        public static final int vip6_icon = 2131558499;
        public static final int vip7_icon = 2131558500;
        public static final int vip8_icon = 2131558501;
        public static final int vip_bg = 2131558502;
        public static final int vip_bg1 = 2131558503;
        public static final int vip_bg2 = 2131558504;
        public static final int vip_choose_next_icon = 2131558505;
        public static final int vip_code_icon = 2131558506;
        public static final int vip_go_bt = 2131558507;
        public static final int vip_icon = 2131558508;
        public static final int vip_text = 2131558509;
        public static final int wx = 2131558510;
        public static final int wx_circle_icon = 2131558511;
        public static final int wx_icon = 2131558512;
        public static final int yu_icon = 2131558513;
        public static final int zfb = 2131558514;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755035;
        public static final int http_data_explain_error = 2131755063;
        public static final int http_loading = 2131755064;
        public static final int http_network_error = 2131755065;
        public static final int http_request_cancel = 2131755066;
        public static final int http_response_error = 2131755067;
        public static final int http_response_md5_error = 2131755068;
        public static final int http_response_null_body = 2131755069;
        public static final int http_server_error = 2131755070;
        public static final int http_server_out_time = 2131755071;
        public static final int http_token_error = 2131755072;
        public static final int http_unknown_error = 2131755073;
        public static final int ui_hint_countDown = 2131755169;
        public static final int ui_hint_countDown_again = 2131755170;
        public static final int ui_hint_sending = 2131755171;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogStyle = 2131820547;
        public static final int AnimBottom = 2131820549;
        public static final int AppTheme = 2131820555;
        public static final int CustomDialog = 2131820779;
        public static final int HistoricalSearchFlowLayout = 2131820782;
        public static final int Linear_horizontal = 2131820783;
        public static final int MyDialogStyleBottom = 2131820797;
        public static final int Radio_noButton = 2131820812;
        public static final int Theme_TFToful = 2131821029;
        public static final int dialogButtomInStyle = 2131821286;
        public static final int radio_bottom_tab_item = 2131821289;
        public static final int regionsDialog = 2131821290;
        public static final int text_common = 2131821291;
        public static final int text_common_sub = 2131821292;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CommonTextView = new int[]{2130904059};
        public static final int CommonTextView_typeface = 0;
        public static final int[] MultiLineChooseItemTags = new int[]{2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529};
        public static final int MultiLineChooseItemTags_item_backgroundColor = 0;
        public static final int MultiLineChooseItemTags_item_bottomLeftRadius = 1;
        public static final int MultiLineChooseItemTags_item_bottomRightRadius = 2;
        public static final int MultiLineChooseItemTags_item_click = 3;
        public static final int MultiLineChooseItemTags_item_height = 4;
        public static final int MultiLineChooseItemTags_item_horizontalPadding = 5;
        public static final int MultiLineChooseItemTags_item_horizontalSpacing = 6;
        public static final int MultiLineChooseItemTags_item_maxEms = 7;
        public static final int MultiLineChooseItemTags_item_multiChooseable = 8;
        public static final int MultiLineChooseItemTags_item_radius = 9;
        public static final int MultiLineChooseItemTags_item_selectedBackgroundColor = 10;
        public static final int MultiLineChooseItemTags_item_selectedStrokeColor = 11;
        public static final int MultiLineChooseItemTags_item_selectedTextColor = 12;
        public static final int MultiLineChooseItemTags_item_singleLine = 13;
        public static final int MultiLineChooseItemTags_item_strokeColor = 14;
        public static final int MultiLineChooseItemTags_item_strokeWidth = 15;
        public static final int MultiLineChooseItemTags_item_textColor = 16;
        public static final int MultiLineChooseItemTags_item_textSize = 17;
        public static final int MultiLineChooseItemTags_item_topLeftRadius = 18;
        public static final int MultiLineChooseItemTags_item_topRightRadius = 19;
        public static final int MultiLineChooseItemTags_item_verticalPadding = 20;
        public static final int MultiLineChooseItemTags_item_verticalSpacing = 21;
        public static final int MultiLineChooseItemTags_item_width = 22;
        public static final int[] Themes = new int[]{2130903040};
        public static final int Themes_MultiLineChooseLayoutTagsStyle = 0;
        public static final int[] YCRefreshView = new int[]{2130903592, 2130903593, 2130903603, 2130903782, 2130903783, 2130903784, 2130903785, 2130903786, 2130903787, 2130903805, 2130903806};
        public static final int YCRefreshView_layout_empty = 0;
        public static final int YCRefreshView_layout_error = 1;
        public static final int YCRefreshView_layout_progress = 2;
        public static final int YCRefreshView_recyclerClipToPadding = 3;
        public static final int YCRefreshView_recyclerPadding = 4;
        public static final int YCRefreshView_recyclerPaddingBottom = 5;
        public static final int YCRefreshView_recyclerPaddingLeft = 6;
        public static final int YCRefreshView_recyclerPaddingRight = 7;
        public static final int YCRefreshView_recyclerPaddingTop = 8;
        public static final int YCRefreshView_scrollbarStyle = 9;
        public static final int YCRefreshView_scrollbars = 10;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131951616;
        public static final int network_security_config = 2131951617;

        private xml() {
        }
    }
}
