package androidx.databinding;

/**
 * DataBindingUtil loads "androidx.databinding.DataBinderMapperImpl"; the databinding compiler writes it in a
 * Gradle build. It hands on to this app's mapper and to the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alvavik.muniarbolglobal.DataBinderMapperImpl());
    }
}
