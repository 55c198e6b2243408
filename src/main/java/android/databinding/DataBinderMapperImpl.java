/*
 * The constructor registers exactly one module mapper through addMapper, so binding lookups are
 * answered from that module's generated bindings.
 */
package android.databinding;

/**
 * The app-level mapper DataBindingUtil loads, as the Android build generates it: it merges the
 * mappers of the modules that have bound layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.iflytek.aiui.demo.chat.DataBinderMapperImpl());
  }
}
