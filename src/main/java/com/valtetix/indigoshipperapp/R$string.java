/*
 * Maps each string resource name to the int ID the Android platform uses to fetch that string's
 * text at run time, for example through Context.getString or Resources.getString, so code passes a
 * field from here rather than a literal. The class holds only constants and carries no state or
 * logic. The values run without gaps from 2131820544 to 2131820918. They are ordered by the
 * character codes of the names, not by declaration order: capitalised names come first, then
 * lowercase ones.
 */
package com.valtetix.indigoshipperapp;

/**
 * Every field is a static final int set from a literal, so Java treats it as a compile-time
 * constant. Referencing classes copy the number into their own bytecode, and a field may serve as
 * a switch case label. A class that reads a value here keeps the old number until it is itself
 * recompiled. Nothing here blocks instantiation, but an instance would hold no data, since there
 * are no instance fields.
 */
public final class R$string {
    /**
     * Declared first but numbered out of line: 2131820589 sits between Rate (2131820588) and
     * RouteAvailable (2131820590). Comparing second characters, "Ra" < "Re" < "Ro" because 'a' is
     * 97, 'e' 101 and 'o' 111. The ID therefore matches the sorted position of the name, not where
     * the field appears in this class.
     */
    public static final int RememberUserLogin = 2131820589;
    /**
     * Lowest ID in the run. An entry's position is its value minus 2131820544. Confirm at
     * 2131820552 gives 8, matching the eight names that sort before it. AWBPrefixReq precedes
     * AgentCode because 'W' (87) is below 'g' (103).
     */
    public static final int AWBPrefixReq = 2131820544;
    public static final int AgentCode = 2131820545;
    public static final int AgentReq = 2131820546;
    public static final int BookingConfirmation = 2131820547;
    public static final int BookingFailed = 2131820548;
    public static final int BookingWaitingConfirmation = 2131820549;
    public static final int CalDims = 2131820550;
    public static final int ChargableWeight = 2131820551;
    public static final int Confirm = 2131820552;
    public static final int Congratulation = 2131820553;
    public static final int Consignee = 2131820554;
    public static final int Contact = 2131820555;
    public static final int ContactNotFound = 2131820556;
    public static final int DestReq = 2131820557;
    public static final int Destination = 2131820558;
    public static final int DialogMessage = 2131820559;
    public static final int DimDialog = 2131820560;
    public static final int DimsReq = 2131820561;
    public static final int Download = 2131820562;
    public static final int ErrorCode = 2131820563;
    public static final int ErrorMsg = 2131820564;
    public static final int FDF = 2131820565;
    public static final int FTaxes = 2131820566;
    public static final int FlightDateReq = 2131820567;
    public static final int FlightNoReq = 2131820568;
    public static final int ForgotPassword = 2131820569;
    public static final int Freight = 2131820570;
    public static final int InvalidAWBNum = 2131820571;
    /**
     * InvalidAWBNum (2131820571) precedes this field (2131820572) because 'A' (65) sorts before
     * '_' (95). The underscore is part of the identifier and must be written exactly as it stands.
     */
    public static final int Invalid_agentCode = 2131820572;
    /**
     * LocationReq and locationReq differ only in the case of the first letter. Java identifiers
     * are case-sensitive, so these are separate fields with IDs 2131820573 and 2131820699, and
     * they may resolve to different text. Picking the wrong one still compiles without error.
     */
    public static final int LocationReq = 2131820573;
    public static final int Message1 = 2131820574;
    public static final int Message3 = 2131820575;
    public static final int NoInternet = 2131820576;
    public static final int NoRecordFound = 2131820577;
    public static final int NoTrackingDetails = 2131820578;
    public static final int OC = 2131820579;
    public static final int OCTaxes = 2131820580;
    /**
     * OK (2131820581) and strok (2131820865) are unrelated IDs. Nothing ties names of similar
     * meaning together, so each must be chosen by its exact name.
     */
    public static final int OK = 2131820581;
    public static final int OrgReq = 2131820582;
    public static final int OrginDestPop = 2131820583;
    public static final int Origin = 2131820584;
    public static final int PcsGrossWtReq = 2131820585;
    /**
     * PcsReq, strPcsReq and strPcsRequired are three distinct IDs (2131820586, 2131820777 and
     * 2131820778). None aliases another, so each resolves to its own text independently.
     */
    public static final int PcsReq = 2131820586;
    public static final int Quote = 2131820587;
    public static final int Rate = 2131820588;
    public static final int RouteAvailable = 2131820590;
    public static final int Schedule = 2131820591;
    public static final int Search = 2131820592;
    public static final int Shipper = 2131820593;
    public static final int ShowFlights = 2131820594;
    public static final int TktConfirm = 2131820595;
    public static final int Total = 2131820596;
    public static final int Track_Shipment = 2131820597;
    public static final int Tracking = 2131820598;
    public static final int TrackingNumReq = 2131820599;
    /**
     * First lowercase name. The run steps straight from TrackingNumReq (2131820599) to here
     * (2131820600) because every uppercase letter (65–90) sorts below every lowercase one
     * (97–122). The abc_ entries sit together only because of that sort.
     */
    public static final int abc_action_bar_home_description = 2131820600;
    public static final int abc_action_bar_up_description = 2131820601;
    public static final int abc_action_menu_overflow_description = 2131820602;
    public static final int abc_action_mode_done = 2131820603;
    public static final int abc_activity_chooser_view_see_all = 2131820604;
    public static final int abc_activitychooserview_choose_application = 2131820605;
    public static final int abc_capital_off = 2131820606;
    public static final int abc_capital_on = 2131820607;
    public static final int abc_font_family_body_1_material = 2131820608;
    public static final int abc_font_family_body_2_material = 2131820609;
    public static final int abc_font_family_button_material = 2131820610;
    public static final int abc_font_family_caption_material = 2131820611;
    public static final int abc_font_family_display_1_material = 2131820612;
    public static final int abc_font_family_display_2_material = 2131820613;
    public static final int abc_font_family_display_3_material = 2131820614;
    public static final int abc_font_family_display_4_material = 2131820615;
    public static final int abc_font_family_headline_material = 2131820616;
    public static final int abc_font_family_menu_material = 2131820617;
    public static final int abc_font_family_subhead_material = 2131820618;
    public static final int abc_font_family_title_material = 2131820619;
    public static final int abc_menu_alt_shortcut_label = 2131820620;
    public static final int abc_menu_ctrl_shortcut_label = 2131820621;
    public static final int abc_menu_delete_shortcut_label = 2131820622;
    public static final int abc_menu_enter_shortcut_label = 2131820623;
    public static final int abc_menu_function_shortcut_label = 2131820624;
    public static final int abc_menu_meta_shortcut_label = 2131820625;
    public static final int abc_menu_shift_shortcut_label = 2131820626;
    public static final int abc_menu_space_shortcut_label = 2131820627;
    public static final int abc_menu_sym_shortcut_label = 2131820628;
    public static final int abc_prepend_shortcut_label = 2131820629;
    public static final int abc_search_hint = 2131820630;
    public static final int abc_searchview_description_clear = 2131820631;
    public static final int abc_searchview_description_query = 2131820632;
    public static final int abc_searchview_description_search = 2131820633;
    public static final int abc_searchview_description_submit = 2131820634;
    public static final int abc_searchview_description_voice = 2131820635;
    public static final int abc_shareactionprovider_share_with = 2131820636;
    public static final int abc_shareactionprovider_share_with_application = 2131820637;
    public static final int abc_toolbar_collapse_description = 2131820638;
    /**
     * action_settings follows abc_toolbar_collapse_description (2131820638) because "ac" sorts
     * after "ab": 'c' is 99 and 'b' is 98.
     */
    public static final int action_settings = 2131820639;
    public static final int alpha = 2131820640;
    public static final int app_name = 2131820641;
    public static final int appbar_scrolling_view_behavior = 2131820642;
    public static final int bBooking = 2131820643;
    public static final int bottom_sheet_behavior = 2131820644;
    public static final int chReq = 2131820645;
    public static final int character_counter_content_description = 2131820646;
    public static final int character_counter_pattern = 2131820647;
    public static final int com_crashlytics_android_build_id = 2131820648;
    public static final int commodityDescReq = 2131820649;
    public static final int commodityReq = 2131820650;
    /**
     * Names sharing the common_ prefix are adjacent, from 2131820651 to 2131820668, because
     * sorting keeps shared prefixes together. The grouping comes from naming alone, not from any
     * structure in the class.
     */
    public static final int common_google_play_services_enable_button = 2131820651;
    public static final int common_google_play_services_enable_text = 2131820652;
    public static final int common_google_play_services_enable_title = 2131820653;
    public static final int common_google_play_services_install_button = 2131820654;
    public static final int common_google_play_services_install_text = 2131820655;
    public static final int common_google_play_services_install_title = 2131820656;
    public static final int common_google_play_services_notification_channel_name = 2131820657;
    public static final int common_google_play_services_notification_ticker = 2131820658;
    public static final int common_google_play_services_unknown_issue = 2131820659;
    public static final int common_google_play_services_unsupported_text = 2131820660;
    public static final int common_google_play_services_update_button = 2131820661;
    public static final int common_google_play_services_update_text = 2131820662;
    public static final int common_google_play_services_update_title = 2131820663;
    public static final int common_google_play_services_updating_text = 2131820664;
    public static final int common_google_play_services_wear_update_text = 2131820665;
    public static final int common_open_on_phone = 2131820666;
    public static final int common_signin_button_text = 2131820667;
    public static final int common_signin_button_text_long = 2131820668;
    /**
     * Like every field here, this holds only the lookup key. The text it points to is read from
     * the app's resources when a getString call runs, so the number itself says nothing about that
     * text.
     */
    public static final int default_web_client_id = 2131820669;
    public static final int desc_fingerprint = 2131820670;
    public static final int digitsOnly = 2131820671;
    public static final int emptyresponse = 2131820672;
    public static final int enterOrigin = 2131820673;
    public static final int enterdestn = 2131820674;
    public static final int fab_transformation_scrim_behavior = 2131820675;
    public static final int fab_transformation_sheet_behavior = 2131820676;
    public static final int firebase_database_url = 2131820677;
    public static final int gcm_defaultSenderId = 2131820678;
    public static final int google_api_key = 2131820679;
    public static final int google_app_id = 2131820680;
    public static final int google_crash_reporting_api_key = 2131820681;
    public static final int google_maps_key = 2131820682;
    public static final int google_storage_bucket = 2131820683;
    public static final int grossWtReq = 2131820684;
    public static final int hello_blank_fragment = 2131820685;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820686;
    public static final int hint = 2131820687;
    public static final int hint_test = 2131820688;
    public static final int large_text = 2131820689;
    /**
     * Nine consecutive IDs, 2131820690 to 2131820698, share the
     * library_android_database_sqlcipher_ prefix. They fall between large_text (2131820689) and
     * locationReq (2131820699) because 'a' (97) < 'i' (105) < 'o' (111) in the second letter.
     */
    public static final int library_android_database_sqlcipher_author = 2131820690;
    public static final int library_android_database_sqlcipher_authorWebsite = 2131820691;
    public static final int library_android_database_sqlcipher_isOpenSource = 2131820692;
    public static final int library_android_database_sqlcipher_libraryDescription = 2131820693;
    public static final int library_android_database_sqlcipher_libraryName = 2131820694;
    public static final int library_android_database_sqlcipher_libraryVersion = 2131820695;
    public static final int library_android_database_sqlcipher_libraryWebsite = 2131820696;
    public static final int library_android_database_sqlcipher_licenseLink = 2131820697;
    public static final int library_android_database_sqlcipher_repositoryLink = 2131820698;
    public static final int locationReq = 2131820699;
    public static final int loginNameReq = 2131820700;
    public static final int lorem_ipsum = 2131820701;
    public static final int mtrl_chip_close_icon_content_description = 2131820702;
    /**
     * myAlphaNumeric, myAlphaNumericCaps, myAlphaNumericWithSpace and myAlphaNumeric_seond occupy
     * 2131820703 to 2131820706. The bare name comes first because a prefix sorts before any longer
     * name. After that, 'C' (67), 'W' (87) and '_' (95) fix the rest of the order.
     */
    public static final int myAlphaNumeric = 2131820703;
    public static final int myAlphaNumericCaps = 2131820704;
    public static final int myAlphaNumericWithSpace = 2131820705;
    public static final int myAlphaNumeric_seond = 2131820706;
    public static final int nav_app_bar_navigate_up_description = 2131820707;
    public static final int nav_app_bar_open_drawer_description = 2131820708;
    public static final int noAccess = 2131820709;
    public static final int no_pagination_network_error = 2131820710;
    public static final int no_pagination_network_error_button = 2131820711;
    public static final int no_server_connection = 2131820712;
    public static final int note = 2131820713;
    public static final int nouseraccess = 2131820714;
    public static final int origin_man = 2131820715;
    public static final int password_toggle_content_description = 2131820716;
    public static final int path_password_eye = 2131820717;
    public static final int path_password_eye_mask_strike_through = 2131820718;
    public static final int path_password_eye_mask_visible = 2131820719;
    public static final int path_password_strike_through = 2131820720;
    public static final int place_autocomplete_clear_button = 2131820721;
    public static final int place_autocomplete_search_hint = 2131820722;
    public static final int productReq = 2131820723;
    public static final int project_id = 2131820724;
    public static final int pwdReq = 2131820725;
    public static final int search_menu_title = 2131820726;
    public static final int shDest = 2131820727;
    public static final int shFlight = 2131820728;
    public static final int shOrigin = 2131820729;
    public static final int shipperNotAvailable = 2131820730;
    public static final int splash_screenMsg = 2131820731;
    public static final int splash_screenMsgTitle = 2131820732;
    public static final int standard_message = 2131820733;
    public static final int standard_title = 2131820734;
    public static final int status_bar_notification_info_overflow = 2131820735;
    /**
     * Names with digits right after str precede every strA… name because '0' to '9' (48–57) sort
     * below uppercase letters. str01_march, str27_feb and str301_65866245 take 2131820736 to
     * 2131820738 in that order.
     */
    public static final int str01_march = 2131820736;
    public static final int str27_feb = 2131820737;
    public static final int str301_65866245 = 2131820738;
    /**
     * strAWBearchMendetary precedes strAddOneFing because 'W' (87) is below 'd' (100). Here letter
     * case, not alphabetical position, decides the order.
     */
    public static final int strAWBearchMendetary = 2131820739;
    public static final int strAddOneFing = 2131820740;
    public static final int strAwbVoided = 2131820741;
    public static final int strBooking = 2131820742;
    public static final int strBookingConfrmShipmentCutoff = 2131820743;
    public static final int strCalVolWt = 2131820744;
    public static final int strCalculate = 2131820745;
    public static final int strCharWt = 2131820746;
    public static final int strCharWtLess = 2131820747;
    public static final int strCharWtLessNew = 2131820748;
    public static final int strChooseLocation = 2131820749;
    public static final int strClose = 2131820750;
    public static final int strCurrency = 2131820751;
    public static final int strDevicNotFinSensor = 2131820752;
    public static final int strDimnsReq = 2131820753;
    public static final int strEmail = 2131820754;
    public static final int strEmailError = 2131820755;
    public static final int strEmailReq = 2131820756;
    public static final int strEnterFltDate = 2131820757;
    public static final int strEnterFltSeg = 2131820758;
    public static final int strFinAuthPermission = 2131820759;
    public static final int strFingAuthentication = 2131820760;
    public static final int strGrossWtRequired = 2131820761;
    public static final int strGuestlogin = 2131820762;
    public static final int strInvalidAwb = 2131820763;
    public static final int strLWHPRequired = 2131820764;
    public static final int strLogOut = 2131820765;
    public static final int strNetworkRequired = 2131820766;
    public static final int strNoDetailsFoundAirport = 2131820767;
    public static final int strNoFlt = 2131820768;
    public static final int strNoRouteFound = 2131820769;
    public static final int strOffloaded = 2131820770;
    public static final int strOrgDest = 2131820771;
    public static final int strOrgDestCantSame = 2131820772;
    public static final int strOriginNew = 2131820773;
    public static final int strPCSWtNotMatching = 2131820774;
    public static final int strPcsChWtCantZero = 2131820775;
    public static final int strPcsNotMatching = 2131820776;
    public static final int strPcsReq = 2131820777;
    public static final int strPcsRequired = 2131820778;
    public static final int strPlzAddFingerPrint = 2131820779;
    public static final int strPlzEnterCommCode = 2131820780;
    public static final int strPoorNetwork = 2131820781;
    public static final int strPoweredBy = 2131820782;
    public static final int strQuickQuote = 2131820783;
    public static final int strQuote = 2131820784;
    public static final int strRate = 2131820785;
    public static final int strRetToShip = 2131820786;
    public static final int strSchedule = 2131820787;
    public static final int strSearchAWbNo = 2131820788;
    public static final int strSendASN = 2131820789;
    public static final int strSendEmail = 2131820790;
    public static final int strSessionExpired = 2131820791;
    public static final int strSetttingNotEnabled = 2131820792;
    public static final int strShipArrAt = 2131820793;
    public static final int strShipBookConfir = 2131820794;
    public static final int strShipBookSuccess = 2131820795;
    public static final int strShipDeatils = 2131820796;
    public static final int strShipDispatchFrom = 2131820797;
    public static final int strShipHasReachAt = 2131820798;
    public static final int strShipManArrAt = 2131820799;
    public static final int strShipManArrSuccess = 2131820800;
    public static final int strShipManifest = 2131820801;
    public static final int strShipOutDeli = 2131820802;
    public static final int strShipSuccDelAt = 2131820803;
    public static final int strSms = 2131820804;
    public static final int strTrackDeatils = 2131820805;
    public static final int strTracking = 2131820806;
    public static final int strVPNAlert = 2131820807;
    public static final int strVPNDisConnectMsg = 2131820808;
    public static final int strVPNTry = 2131820809;
    public static final int strVolWt = 2131820810;
    /**
     * The run switches from capitalised str names to lowercase ones here. strVolWt (2131820810) is
     * directly followed by straccount_code (2131820811) because 'V' (86) < 'a' (97).
     */
    public static final int straccount_code = 2131820811;
    public static final int straddress = 2131820812;
    public static final int stragent_code = 2131820813;
    public static final int stragent_name = 2131820814;
    /**
     * strawb_no, strawb_number and strawbno are three separate IDs, 2131820815 to 2131820817. '_'
     * (95) sorts before 'n' (110), so both underscore forms come first. A mistyped name either
     * fails to compile or silently picks a sibling string.
     */
    public static final int strawb_no = 2131820815;
    public static final int strawb_number = 2131820816;
    public static final int strawbno = 2131820817;
    public static final int strbase_station = 2131820818;
    public static final int strbo1 = 2131820819;
    public static final int strbom = 2131820820;
    public static final int strbook = 2131820821;
    public static final int strbookshipment = 2131820822;
    public static final int strbookshipmentdescription = 2131820823;
    public static final int strc = 2131820824;
    public static final int strcancel = 2131820825;
    /**
     * strch_wt1 (2131820826) comes before strcheck_date_and_time (2131820827) because '_' (95)
     * sorts below 'e' (101).
     */
    public static final int strch_wt1 = 2131820826;
    public static final int strcheck_date_and_time = 2131820827;
    public static final int strcity = 2131820828;
    public static final int strclear = 2131820829;
    public static final int strcommodity_code = 2131820830;
    public static final int strcountry = 2131820831;
    public static final int strd = 2131820832;
    public static final int strdate = 2131820833;
    public static final int strdecember = 2131820834;
    public static final int strdeparts_11_20_pm = 2131820835;
    public static final int strdescription = 2131820836;
    public static final int strdest = 2131820837;
    public static final int strdl1 = 2131820838;
    public static final int strf = 2131820839;
    public static final int strflight = 2131820840;
    public static final int strflight_date = 2131820841;
    public static final int strflight_duration = 2131820842;
    public static final int strflight_no = 2131820843;
    public static final int strfrom = 2131820844;
    public static final int strget_quote = 2131820845;
    public static final int strget_rate = 2131820846;
    public static final int strget_rate_enquiry = 2131820847;
    public static final int strgs_wt1 = 2131820848;
    public static final int strheight = 2131820849;
    public static final int strlatest_status = 2131820850;
    public static final int strlength = 2131820851;
    public static final int strlocation = 2131820852;
    public static final int strlogin = 2131820853;
    public static final int strlogin_as_guest = 2131820854;
    public static final int strlogin_id = 2131820855;
    public static final int strlogin_name = 2131820856;
    public static final int strmktfreight = 2131820857;
    public static final int strmkttax = 2131820858;
    public static final int strname = 2131820859;
    public static final int strnew_version = 2131820860;
    public static final int strnitin = 2131820861;
    public static final int strno_data_found = 2131820862;
    public static final int strnon_stop = 2131820863;
    public static final int stroctax = 2131820864;
    public static final int strok = 2131820865;
    public static final int strorg = 2131820866;
    public static final int strother_charges = 2131820867;
    public static final int strother_station = 2131820868;
    public static final int strothercharges = 2131820869;
    public static final int strpassword = 2131820870;
    /**
     * A name sorts before any longer name it prefixes, so strpcs (2131820871) precedes strpcs1
     * (2131820872).
     */
    public static final int strpcs = 2131820871;
    public static final int strpcs1 = 2131820872;
    public static final int strpnq = 2131820873;
    public static final int strprefix = 2131820874;
    public static final int strprice = 2131820875;
    public static final int strproduct_type = 2131820876;
    public static final int strr = 2131820877;
    public static final int strrate = 2131820878;
    public static final int strrate_local_currency = 2131820879;
    public static final int strrateperkg = 2131820880;
    public static final int strreturned_to_shipper_mct = 2131820881;
    public static final int strs = 2131820882;
    public static final int strsegment = 2131820883;
    public static final int strselect = 2131820884;
    public static final int strsg001t = 2131820885;
    /**
     * strshc, strshc_code and strshccode take 2131820886 to 2131820888. The bare name comes first,
     * then '_' (95) sorts before 'c' (99).
     */
    public static final int strshc = 2131820886;
    public static final int strshc_code = 2131820887;
    public static final int strshccode = 2131820888;
    public static final int strshow_flight = 2131820889;
    public static final int strstate = 2131820890;
    public static final int strsub_title = 2131820891;
    public static final int strtact = 2131820892;
    public static final int strtariff = 2131820893;
    public static final int strtel = 2131820894;
    public static final int strtelephone = 2131820895;
    public static final int strtitle = 2131820896;
    public static final int strto = 2131820897;
    public static final int strtotal = 2131820898;
    public static final int strtotalvolumecbm = 2131820899;
    public static final int strunit = 2131820900;
    public static final int struom = 2131820901;
    public static final int strvolume_cbm = 2131820902;
    public static final int strvolumecbm = 2131820903;
    public static final int strweight_break = 2131820904;
    public static final int strwidth = 2131820905;
    public static final int strwt = 2131820906;
    public static final int strzip_code = 2131820907;
    /**
     * The title_ entries, 2131820908 to 2131820917, fall just before waterMark because 't' (116)
     * sorts below 'w' (119).
     */
    public static final int title_activity_dins = 2131820908;
    public static final int title_activity_paralex_effect = 2131820909;
    public static final int title_activity_shipper = 2131820910;
    public static final int title_activity_shipper_main = 2131820911;
    public static final int title_arrival = 2131820912;
    public static final int title_booking = 2131820913;
    public static final int title_contact = 2131820914;
    public static final int title_fingerprint = 2131820915;
    public static final int title_schedule = 2131820916;
    public static final int title_tracking = 2131820917;
    /**
     * Highest ID. 2131820918 minus 2131820544 is 374, so the run holds 375 IDs, one per field,
     * with no gaps or repeats. Because the numbers follow sorted name order, a name inserted
     * anywhere but the end would not fit this run without shifting later values. Callers should
     * therefore reference these fields and never copy the numbers.
     */
    public static final int waterMark = 2131820918;
}
