/*
 * Maps data-binding layout resources to generated binding classes for five layouts. getDataBinder
 * turns a layout resource id into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag against the single tag string expected for that layout before
 * building the binding. getLayoutId runs the reverse lookup, from tag string to resource id,
 * through InnerLayoutIdLookup. Both tables must list the same five layouts with matching tag
 * strings for a layout to bind.
 */
package net.sylania.sdk;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYDETAIL = 1;

  private static final int LAYOUT_ACTIVITYUSER = 2;

  private static final int LAYOUT_FRAGMENTSTAT = 3;

  private static final int LAYOUT_FRAGMENTUSERINFO = 4;

  private static final int LAYOUT_ITEMMAIN = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user, LAYOUT_ACTIVITYUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stat, LAYOUT_FRAGMENTSTAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main, LAYOUT_ITEMMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, which skips the tag check and the switch and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails with RuntimeException instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDETAIL: {
          // The tag must match exactly: a view tagged "layout/activity_user_0" but passed with
          // R.layout.activity_detail reaches the IllegalArgumentException below.
          if ("layout/activity_detail_0".equals(tag)) {
            return new net.sylania.sdk.databinding.ActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSER: {
          if ("layout/activity_user_0".equals(tag)) {
            return new net.sylania.sdk.databinding.ActivityUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAT: {
          if ("layout/fragment_stat_0".equals(tag)) {
            return new net.sylania.sdk.databinding.FragmentStatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERINFO: {
          if ("layout/fragment_user_info_0".equals(tag)) {
            return new net.sylania.sdk.databinding.FragmentUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAIN: {
          if ("layout/item_main_0".equals(tag)) {
            return new net.sylania.sdk.databinding.ItemMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty view arrays return null before any lookup; otherwise only the first view's tag
    // is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check this overload returns null for every
      // layout.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the same value used for "no layout" in the other
        // lookup.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

  @Override
    public String convertBrIdToString(int id) {
        // Only id 0 is registered, as "_all"; any other id gets null from SparseArray.get.
        String tmpVal = InnerBrLookup.sKeys.get(id);
        return tmpVal;
    }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new one-element list holding the base adapters library's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
        }
    }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the tag strings that getDataBinder compares against, and values are layout resource
     * ids, the inverse direction of INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
      sKeys.put("layout/activity_user_0", R.layout.activity_user);
      sKeys.put("layout/fragment_stat_0", R.layout.fragment_stat);
      sKeys.put("layout/fragment_user_info_0", R.layout.fragment_user_info);
      sKeys.put("layout/item_main_0", R.layout.item_main);
    }
  }
}
