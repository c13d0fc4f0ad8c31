package android.databinding;

/**
 * What the data-binding compiler generates for this app: the mapper DataBindingUtil instantiates
 * by this name. It merges the sdk module's mapper, which brings the adapters' mapper with it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new net.sylania.sdk.DataBinderMapperImpl());
    }
}
