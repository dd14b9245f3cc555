/*
 * Abstract base for a pager's page source. Subclasses report the page count and handle the update
 * bracket, item removal and state restore, while getPageTitle defaults to no title.
 */
package app.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.ViewGroup;

public abstract class PagesAdapter {
	public abstract int getCount();

	public CharSequence getPageTitle(int position) {
		return null;
	}

	public abstract void startUpdate(ViewGroup container);

	public abstract void destroyItem(ViewGroup container, int position, Object object);

	public abstract void finishUpdate(ViewGroup container);

	public abstract void restoreState(Parcelable state, ClassLoader loader);

	public final DataSetObservable dataSetObservable = new DataSetObservable();
}
