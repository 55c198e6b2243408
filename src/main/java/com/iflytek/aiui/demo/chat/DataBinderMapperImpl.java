/*
 * Lets data binding build the matching binding class for an inflated view of one of five layouts.
 * A layout id is first turned into a small internal number, then the root view's tag is checked
 * against the one expected string, and only then is the binding created. Two nested tables map
 * tags back to layout ids and BR ids back to variable names; each is filled when its class is
 * first used.
 */
package com.iflytek.aiui.demo.chat;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.iflytek.aiui.demo.chat.databinding.AiuiPlayerControllerBindingImpl;
import com.iflytek.aiui.demo.chat.databinding.AiuiTransLangSelectorBindingImpl;
import com.iflytek.aiui.demo.chat.databinding.ChatFragmentBindingImpl;
import com.iflytek.aiui.demo.chat.databinding.ChatItemBindingImpl;
import com.iflytek.aiui.demo.chat.databinding.HttpTestFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_AIUIPLAYERCONTROLLER = 1;

  private static final int LAYOUT_AIUITRANSLANGSELECTOR = 2;

  private static final int LAYOUT_CHATFRAGMENT = 3;

  private static final int LAYOUT_CHATITEM = 4;

  private static final int LAYOUT_HTTPTESTFRAGMENT = 5;

  /**
   * Maps resource id to internal number; SparseIntArray.get yields 0 for a missing key, which is
   * why the internal numbers start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aiui_player_controller, LAYOUT_AIUIPLAYERCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aiui_trans_lang_selector, LAYOUT_AIUITRANSLANGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_fragment, LAYOUT_CHATFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_item, LAYOUT_CHATITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.http_test_fragment, LAYOUT_HTTPTESTFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.chat_item gives 4, while any layout not listed gives 0 and falls
    // through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant; without it the view cannot be matched, so
      // this throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AIUIPLAYERCONTROLLER: {
          // Only the exact tag layout/aiui_player_controller_0 is accepted; the same layout id
          // with any other tag throws rather than returning null.
          if ("layout/aiui_player_controller_0".equals(tag)) {
            return new AiuiPlayerControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aiui_player_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_AIUITRANSLANGSELECTOR: {
          if ("layout/aiui_trans_lang_selector_0".equals(tag)) {
            return new AiuiTransLangSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aiui_trans_lang_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATFRAGMENT: {
          if ("layout/chat_fragment_0".equals(tag)) {
            return new ChatFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATITEM: {
          if ("layout/chat_item_0".equals(tag)) {
            return new ChatItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HTTPTESTFRAGMENT: {
          if ("layout/http_test_fragment_0".equals(tag)) {
            return new HttpTestFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for http_test_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the given id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A missing or empty array yields null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a listed layout only the first view's tag is checked; no branch builds a binding from
    // several views, so the result is null either way.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Zero stands for no layout, both for a null tag and for a tag not in the table.
    if (tag == null) {
      return 0;
    }
    // For example layout/chat_item_0 returns R.layout.chat_item; the first access loads the nested
    // class and fills its map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so ids outside 0 to 8 give null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the base adapters library's mapper as the only dependency of this mapper.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps BR id to variable name, the reverse of the BR constants.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.msg, "msg");
      sKeys.put(BR.testdata, "testdata");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.playState, "playState");
      sKeys.put(BR.binding, "binding");
      sKeys.put(BR.state, "state");
      sKeys.put(BR.player, "player");
      sKeys.put(BR.trans, "trans");
    }
  }

  /**
   * Maps tag to layout resource id for getLayoutId; the five keys are the same strings
   * getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/aiui_player_controller_0", R.layout.aiui_player_controller);
      sKeys.put("layout/aiui_trans_lang_selector_0", R.layout.aiui_trans_lang_selector);
      sKeys.put("layout/chat_fragment_0", R.layout.chat_fragment);
      sKeys.put("layout/chat_item_0", R.layout.chat_item);
      sKeys.put("layout/http_test_fragment_0", R.layout.http_test_fragment);
    }
  }
}
