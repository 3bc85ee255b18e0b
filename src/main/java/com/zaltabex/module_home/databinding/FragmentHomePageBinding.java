/*
 * Wraps the views of the fragment_home_page layout in typed final fields, so callers reach them
 * without their own lookups. Both inflate overloads build the view tree and hand it to bind. bind
 * looks up each required id under the root in a fixed order. It builds the binding only when all
 * fifteen views are found, and otherwise throws with the name of the first missing id. The root
 * must be a LinearLayout, because bind casts it to one.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_home.R;

public final class FragmentHomePageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is typed LinearLayout because bind casts
   * the view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two containers are FrameLayouts and the other fields are TextViews. All of them are
   * non-null in any instance, because bind refuses to build one while any of them is absent.
   */
  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final FrameLayout flowLayout;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView tvGetVideoList;

  @NonNull
  public final TextView tvGetVideoUrl;

  @NonNull
  public final TextView tvGoCollection;

  @NonNull
  public final TextView tvGoPlayHistory;

  @NonNull
  public final TextView tvGoPlayVideo;

  @NonNull
  public final TextView tvGoPlayVideoList;

  @NonNull
  public final TextView tvGoUserinfo;

  @NonNull
  public final TextView tvGoVideoList;

  @NonNull
  public final TextView tvSelectPhoto;

  @NonNull
  public final TextView tvbanner;

  @NonNull
  public final TextView tvxinxi;

  /**
   * The constructor is private, so bind is the only way to get an instance. It only stores the
   * references and does no lookups or checks of its own.
   */
  private FragmentHomePageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerLayout, @NonNull FrameLayout flowLayout, @NonNull TextView t1,
      @NonNull TextView t2, @NonNull TextView tvGetVideoList, @NonNull TextView tvGetVideoUrl,
      @NonNull TextView tvGoCollection, @NonNull TextView tvGoPlayHistory,
      @NonNull TextView tvGoPlayVideo, @NonNull TextView tvGoPlayVideoList,
      @NonNull TextView tvGoUserinfo, @NonNull TextView tvGoVideoList,
      @NonNull TextView tvSelectPhoto, @NonNull TextView tvbanner, @NonNull TextView tvxinxi) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.flowLayout = flowLayout;
    this.t1 = t1;
    this.t2 = t2;
    this.tvGetVideoList = tvGetVideoList;
    this.tvGetVideoUrl = tvGetVideoUrl;
    this.tvGoCollection = tvGoCollection;
    this.tvGoPlayHistory = tvGoPlayHistory;
    this.tvGoPlayVideo = tvGoPlayVideo;
    this.tvGoPlayVideoList = tvGoPlayVideoList;
    this.tvGoUserinfo = tvGoUserinfo;
    this.tvGoVideoList = tvGoVideoList;
    this.tvSelectPhoto = tvSelectPhoto;
    this.tvbanner = tvbanner;
    this.tvxinxi = tvxinxi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent, the root's layout_ attributes
   * from the XML are not turned into layout params.
   */
  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and, when asked, adds the root afterwards. This way
    // bind receives the layout's own root rather than the parent, while a given parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so breaking out of the labelled block leaves
    // id holding the first id that was not found. For example, if bannerLayout and flowLayout
    // exist but t1 does not, control leaves at R.id.t1 and the later ids are never checked.
    missingId: {
      id = R.id.bannerLayout;
      // findViewById searches the root and all its descendants, so each view may sit at any depth
      // under the root.
      FrameLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      FrameLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = rootView.findViewById(id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.tvGetVideoList;
      TextView tvGetVideoList = rootView.findViewById(id);
      if (tvGetVideoList == null) {
        break missingId;
      }

      id = R.id.tvGetVideoUrl;
      TextView tvGetVideoUrl = rootView.findViewById(id);
      if (tvGetVideoUrl == null) {
        break missingId;
      }

      id = R.id.tvGoCollection;
      TextView tvGoCollection = rootView.findViewById(id);
      if (tvGoCollection == null) {
        break missingId;
      }

      id = R.id.tvGoPlayHistory;
      TextView tvGoPlayHistory = rootView.findViewById(id);
      if (tvGoPlayHistory == null) {
        break missingId;
      }

      id = R.id.tvGoPlayVideo;
      TextView tvGoPlayVideo = rootView.findViewById(id);
      if (tvGoPlayVideo == null) {
        break missingId;
      }

      id = R.id.tvGoPlayVideoList;
      TextView tvGoPlayVideoList = rootView.findViewById(id);
      if (tvGoPlayVideoList == null) {
        break missingId;
      }

      id = R.id.tvGoUserinfo;
      TextView tvGoUserinfo = rootView.findViewById(id);
      if (tvGoUserinfo == null) {
        break missingId;
      }

      id = R.id.tvGoVideoList;
      TextView tvGoVideoList = rootView.findViewById(id);
      if (tvGoVideoList == null) {
        break missingId;
      }

      id = R.id.tvSelectPhoto;
      TextView tvSelectPhoto = rootView.findViewById(id);
      if (tvSelectPhoto == null) {
        break missingId;
      }

      id = R.id.tvbanner;
      TextView tvbanner = rootView.findViewById(id);
      if (tvbanner == null) {
        break missingId;
      }

      id = R.id.tvxinxi;
      TextView tvxinxi = rootView.findViewById(id);
      if (tvxinxi == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view. The cast requires the layout's top
      // element to be a LinearLayout.
      return new FragmentHomePageBinding((LinearLayout) rootView, bannerLayout, flowLayout, t1, t2,
          tvGetVideoList, tvGetVideoUrl, tvGoCollection, tvGoPlayHistory, tvGoPlayVideo,
          tvGoPlayVideoList, tvGoUserinfo, tvGoVideoList, tvSelectPhoto, tvbanner, tvxinxi);
    }
    // Turns the failing numeric id into its resource name, in the form package:id/entry, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
