/*
 * Supplies the pages of an auto-flinging banner pager: each page is a stretched ImageView showing
 * a banner picture. Tapping a page hands that banner to the click listener given at construction.
 * The base class asks for a view through instantiateView and then fills it through bindView.
 */
package cn.zalvovo.rhino.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseBanner;
import cn.zalvovo.rhino.home.fragment.BannerItemClickListener;
import cn.zalvovo.rhino.util.RhinoImageLoader;
import cn.zalvovo.rhino.view.banner.AutoFlingPagerAdapter;

public class BannerAdapter extends AutoFlingPagerAdapter<ResponseBanner> {
	private BannerItemClickListener mClickListener;
	Context context;

	public BannerAdapter(Context context, BannerItemClickListener clickListener) {
		super();
		this.mClickListener = clickListener;
		this.context = context;
	}

	@Override
	public View instantiateView(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void bindView(ResponseBanner bannerEntity, View contentView,
			int positon) {
		ImageView imageView = (ImageView) contentView;
		// The entity rides on the view's tag, so the click handler reports whichever banner the
		// view is bound to now, even after the view is reused.
		imageView.setTag(R.id.tag, bannerEntity);
		imageView.setOnClickListener(createClickListener());
		// An empty picture URL shows the bundled default image instead of starting a load.
		if (TextUtils.isEmpty(getItem(positon).getPicture())) {
			imageView.setImageResource(R.drawable.img_qs_mrt);
		}else{
			RhinoImageLoader.getInstance().display(context, imageView,bannerEntity.getPicture());
		}
	}

	@Override
	public String getTitle(int position) {
		return "";
	}

	@Override
	public boolean getPopularizeShow(int position) {
		return false;
	}

	private View.OnClickListener createClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mClickListener.onItemClick((ResponseBanner) v.getTag(R.id.tag));
			}
		};
	}

}
