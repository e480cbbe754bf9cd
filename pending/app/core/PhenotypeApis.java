package app.core;

/**
 * Play services Phenotype's API features (the feature list its service client offers), as they
 * stood in ProfileUtils: a copy of the library's code that stays out of the build with the other
 * Play services copies.
 */
public final class PhenotypeApis {
    public static final AppVersion commitToConfigurationV2Api = new AppVersion("commit_to_configuration_v2_api", -1, 1L, true);
    public static final AppVersion registerFlagUpdateListenerApi;
    public static final AppVersion getStorageInfoApi;
    public static final AppVersion[] allApis;

    static {
        AppVersion getServingVersionApi = new AppVersion("get_serving_version_api", -1, 1L, true);
        AppVersion getExperimentTokensApi = new AppVersion("get_experiment_tokens_api", -1, 1L, true);
        registerFlagUpdateListenerApi = new AppVersion("register_flag_update_listener_api", -1, 2L, true);
        AppVersion syncAfterApi = new AppVersion("sync_after_api", -1, 1L, true);
        AppVersion syncAfterForApplicationApi = new AppVersion("sync_after_for_application_api", -1, 1L, true);
        AppVersion setAppWidePropertiesApi = new AppVersion("set_app_wide_properties_api", -1, 1L, true);
        AppVersion setRuntimePropertiesApi = new AppVersion("set_runtime_properties_api", -1, 1L, true);
        getStorageInfoApi = new AppVersion("get_storage_info_api", -1, 1L, true);
        allApis = new AppVersion[]{commitToConfigurationV2Api, getServingVersionApi, getExperimentTokensApi, registerFlagUpdateListenerApi,
                syncAfterApi, syncAfterForApplicationApi, setAppWidePropertiesApi, setRuntimePropertiesApi, getStorageInfoApi};
    }
}
