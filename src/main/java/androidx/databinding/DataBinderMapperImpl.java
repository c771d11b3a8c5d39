package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates by name; it merges the app's mapper and,
 * through its dependencies, those of the library modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garralin.meituanmate.DataBinderMapperImpl());
    }
}
