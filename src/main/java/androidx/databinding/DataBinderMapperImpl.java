package androidx.databinding;

/**
 * The application's data binding mapper, which DataBindingUtil instantiates by this name. It joins
 * the mappers of the modules that have data binding layouts; each is loaded by name the first time
 * a layout is not found in the mappers already loaded.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.is.android.billetique.nfc");
    addMapper(new com.is.android.stif.authentication.DataBinderMapperImpl());
    addMapper("com.calberio.maas");
    addMapper("com.calberio.search");
    addMapper("com.calberio.menu");
  }
}
