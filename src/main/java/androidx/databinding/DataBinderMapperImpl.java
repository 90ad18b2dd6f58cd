package androidx.databinding;

/**
 * DataBindingUtil loads "androidx.databinding.DataBinderMapperImpl"; the databinding compiler writes it in a
 * Gradle build. It hands on to this app's mapper and to the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alvavik.muniarbolglobal.DataBinderMapperImpl());
        // Also reached through the app mapper's collectDependencies(); addMapper skips a class it already has.
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
