/*
 * String constants grouped by nested interfaces, all implicitly public static final. Most groups
 * pair one name constant with a nested interface of key strings, while AppLaunchKeys holds its
 * keys directly. The values are compile-time constants, so other compiled classes inline them, and
 * a changed value reaches those classes only once they are rebuilt. Lookups by these strings are
 * exact and case-sensitive, so callers should use the constants rather than retyped text.
 */
package unnamed;

public interface SceneKeys {
    /**
     * The two keys below both begin with this exact value followed by an underscore.
     */
    String SCENE_SDK_NAME = "scene_sdk";
    String APP_LAUNCH_AD_LIST_FILE_KEY = "scene_sdk_app_launch_ad_list";
    String RECORD_APP_INSTALL_TIME_KEY = "scene_sdk_record_app_install_time";

    /**
     * The account group: one name constant plus a nested set of status keys.
     */
    interface AccountKeys {
        String ACCOUNT_SCENE_NAME = "scene_adk_account";

        /**
         * These values are upper snake case with no key_ prefix, unlike most lower-case values in
         * this interface.
         */
        interface AccountStatusKeys {
            String ACCOUNT_IS_CAN_CANCEL_LOGOUT_KEY = "ACCOUNT_IS_CAN_CANCEL_LOGOUT";
            String ACCOUNT_CANCEL_TIME_KEY = "ACCOUNT_CANCEL_TIME";
            String ACCOUNT_IS_LOGOUT_KEY = "ACCOUNT_IS_LOGOUT";
        }
    }

    /**
     * The ad record group pairs a short name with a single show key.
     */
    interface AdRecordKeys {
        String ADRECORD_NAME = "adrecord";

        interface AdRecordPrefKeys {
            String AD_SHOW_PREF_KEY = "key_ad_show";
        }
    }

    /**
     * No name constant or nested interface here. APP_LAUNCH_AD_LIST_KEY is a separate string from
     * the outer APP_LAUNCH_AD_LIST_FILE_KEY, so the two never match each other.
     */
    interface AppLaunchKeys {
        String APP_LAUNCH_AD_LIST_KEY = "key_app_launch_ad_list";
        String APP_LAUNCH_AD_CONFIG_KEY = "key_app_launch_ad_config";
        String LAST_UPLOAD_INSTALL_TIME_KEY = "key_last_upload_install_time";
    }

    interface NewsKeys {
        String SCENE_ADK_NEWS_NAME = "scene_adk_news";

        /**
         * The two offset keys differ only in their final x or y.
         */
        interface NewsPrefKeys {
            String NEWS_REWARD_PROGRESS_OFFSET_X_KEY = "key_news_reward_progress_view_offset_x";
            String NEWS_REWARD_PROGRESS_OFFSET_Y_KEY = "key_news_reward_progress_view_offset_y";
            String NEWS_HAD_SHOW_VIDEO_TOUCH_GUIDE_KEY = "key_had_show_video_touch_guide";
            String LAST_SHOW_VIDEO_TAB_TIME_KEY = "key_last_show_video_tab_time";
        }
    }

    /**
     * The group constant and its nested keys all use upper snake case without a prefix.
     */
    interface OperationKeys {
        String APP_OPERATION_STATUS_KEY = "APP_OPERATION_STATUS";

        interface OperationStatusKeys {
            String APP_IS_OPERATION_KEY = "APP_IS_OPERATION";
            String APP_STOP_OPERATION_CONTENT_KEY = "APP_STOP_OPERATION_CONTENT";
            String APP_STOP_OPERATION_TITLE_KEY = "APP_STOP_OPERATION_TITLE";
        }
    }

    /**
     * Same layout as the other groups: a group constant and a nested set of flag keys, all in
     * upper case.
     */
    interface PermissionKeys {
        String STANDARD_PERMISSIONS_KEY = "STANDARD_PERMISSIONS";

        interface PermissionFlagKeys {
            String HAS_AUTO_CHECK_STANDARD_KEY = "HAS_AUTO_CHECK_STANDARD";
            String IMEI_TITLE_KEY = "IMEI_TITLE";
        }
    }

    /**
     * Unlike the other group names, this value has no underscores.
     */
    interface SceneOtherKeys {
        String SCENE_SDK_OTHER_NAME = "scenesdkother";

        interface SceneOtherPrefKeys {
            String APP_FIRST_LAUNCH_TIME_KEY = "key_app_first_launch_time";
            String APP_INSTALL_TIME_KEY = "key_app_install_time";
            String WIDGET_CONFIG_REQUEST_DATA_KEY = "key_widget_config_request_data";
            String WIDGET_DIALOG_SHOW_DATA_KEY = "key_widget_dialog_show_data";
            String WIDGET_INVISIBLE_SWITCH_KEY = "key_widget_invisible_switch";
            String WIDGET_GUIDE_DIALOG_SWITCH_KEY = "key_widget_guide_dialog_switch";
            String WIDGET_NOT_SHOW_AGAIN_KEY = "key_widget_not_show_again";
            String WIDGET_HAS_ADD_SUCCESS_KEY = "key_widget_has_add_success";
            String DYNAMIC_AD_ID_KEY = "key_dynamic_ad_id";
            String OAID_LOCAL_KEY = "key_oaid_local";
            String OAID_HAS_TIMEOUT_KEY = "key_oaid_has_timeout";
            String OAID_HAS_UPLOAD_STATISTICS_KEY = "key_oaid_has_upload_statistics";
            String HAS_AGREE_PRIVACY_KEY = "key_has_agree_privacy";
            String HAS_REQUEST_ATTRIBUTION_KEY = "key_has_request_attribution";
            /**
             * The value ends in _v2 but the constant name does not, so code using this constant
             * reads and writes only the v2 string, and nothing stored under another suffix is
             * found through it.
             */
            String PRIVACY_AGREEMENT_VERSION_KEY  = "key_privacy_agreement_version_v2";
            String SOURCE_ACTIVITY_CHANNEL_KEY = "key_source_activity_channel";
            /**
             * Four of these source keys end in camelCase (attributionType, attributionStatus,
             * isAttributionSuccess, isLogicNature), while activity_channel and is_nature_channel
             * use underscores, so the exact spelling matters.
             */
            String SOURCE_ATTRIBUTION_TYPE_KEY = "key_source_attributionType";
            String SOURCE_ATTRIBUTION_STATUS_KEY = "key_source_attributionStatus";
            String SOURCE_IS_ATTRIBUTION_SUCCESS_KEY = "key_source_isAttributionSuccess";
            String SOURCE_IS_LOGIC_NATURE_KEY = "key_source_isLogicNature";
            String SOURCE_IS_NATURE_CHANNEL_KEY = "key_source_is_nature_channel";
            String DYNAMIC_ID_JSON_KEY = "key_dynamic_id_json";
            String DEVICE_VIRTUAL_ID_KEY = "key_device_virtual_id";
            String CDID_RECORD_KEY = "key_cdid_record";
            String ATTRIBUTION_PACKAGE_LIST_KEY = "key_attribution_package_list";
            // 广告引导
            String AD_GUIDE_IS_AUTO_SHOW_DIALOG_KEY = "key_ad_guide_is_auto_show_dialog";
            String AD_GUIDE_CURRENT_TIME_KEY = "key_ad_guide_current_time";
            String AD_GUIDE_AUTO_SHOW_DIALOG_TIME_KEY = "key_ad_guide_auto_show_dialog_time";
            String AD_GUIDE_CLICK_AD_TIME_KEY = "key_ad_guide_click_ad_time";
            String AD_GUIDE_FIRST_OPEN_APP_TIME_KEY = "key_ad_guide_first_open_app_time";
            String AD_GUIDE_LIMIT_NUM_BY_DAY_KEY = "key_ad_guide_limit_num_by_day";
            String AD_GUIDE_LIMIT_TOTAL_NUM_BY_DAY_KEY = "key_ad_guide_limit_total_num_by_day";
            String AD_GUIDE_PROTECT_TIME_KEY = "key_ad_guide_protect_time";
            // 桌面插片广告
            String AD_OUTSIDE_TABLE_PLAQUE_FIRST_OPEN_TIME_KEY = "key_ad_outside_table_plaque_first_open_time";
            String AD_OUTSIDE_TABLE_PLAQUE_PROTECT_TIME_KEY = "key_ad_outside_table_plaque_protect_time";
            String AD_OUTSIDE_TABLE_PLAQUE_OPERATE_TIME_KEY = "key_ad_outside_table_plaque_operate_time";
            String AD_OUTSIDE_TABLE_PLAQUE_OPERATE_NUM_KEY = "key_ad_outside_table_plaque_operate_num";
            String AD_OUTSIDE_TABLE_PLAQUE_LIMIT_NUM_KEY = "key_ad_outside_table_plaque_limit_num";
            String AD_OUTSIDE_TABLE_PLAQUE_TIME_INTERVAL_KEY = "key_ad_outside_table_plaque_time_interval";
            String AD_OUTSIDE_TABLE_PLAQUE_SWITCH_KEY = "key_ad_outside_table_plaque_switch";
            //终止应用下载
            String QUIT_APP_DOWNLOAD_IS_DIALOG_KEY = "key_quit_app_download_is_dialog";
            String QUIT_APP_DOWNLOAD_IS_OPEN_KEY = "key_quit_app_download_is_open";
            String QUIT_APP_DOWNLOAD_COUNTER_TIME_KEY = "key_quit_app_download_counter_time";
            String QUIT_APP_DOWNLOAD_COST_NUM_KEY = "key_quit_app_download_cost_num";
            String QUIT_APP_DOWNLOAD_TOTAL_EACH_DAY_KEY = "key_quit_app_download_total_each_day";
            String QUIT_APP_DOWNLOAD_INTERVAL_TIME_KEY = "key_quit_app_download_interval_time";
            String QUIT_APP_DOWNLOAD_CURR_APP_FILENAME_KEY = "key_quit_app_download_curr_app_filename";
            String QUIT_APP_DOWNLOAD_CURR_INSTALL_TIME_KEY = "key_quit_app_download_curr_install_time";
            String QUIT_APP_DOWNLOAD_IMAGE_KEY = "key_quit_app_download_image";
            String PUSH_MESSAGE_SWITCH_KEY = "key_push_message_switch";
            /**
             * These last three keys drop the key_ prefix, and PRIVACY_CATEGORY_CONFIG_KEY is upper
             * case, so a search by prefix will miss them.
             */
            String LAST_SHOW_EXIT_TIP_TIME_KEY = "last_show_exit_tip_time";
            String LAST_AUTO_SHOW_DAY_REWARD_DIALOG_TIME_KEY = "last_auto_show_day_reward_dialog_time";
            String PRIVACY_CATEGORY_CONFIG_KEY = "PRIVACY_CATEGORY_CONFIG";

        }
    }

    /**
     * The group constant is upper case, while its property keys mix both styles.
     */
    interface SensorsDataKeys {
        String SENSORS_DATA_CONST_NAME = "SENSORS_DATA_CONST";

        interface SensorsDataPropertyKeys {
            /**
             * These two values begin with KEY_ in upper case, while the six that follow are lower
             * snake case without a prefix.
             */
            String KEY_FIRST_DAY_PROP = "KEY_FIRST_DAY";
            String KEY_FIRST_START_PROP = "KEY_FIRST_START";
            String APP_START_TIME_PROP = "app_start_time";
            String APP_PAUSED_TIME_PROP = "app_paused_time";
            String SUPER_PROPERTIES_KEY = "SUPER_PROPERTIES";
            String RECORD_ACTIVITY_CREATE_DATE_KEY = "record_activity_create_date";
            String RECORD_ACTIVITY_CREATE_TIMES_KEY = "record_activity_create_times";
            String HAS_UPLOAD_ALIVE_TIMES_FIRST_TIME_KEY = "has_upload_alive_times_first_time";
        }
    }
}
