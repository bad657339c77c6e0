/*
 * Suggestion row for the floating search view, carrying display text and a flag that marks the
 * clear-history row. Only the text travels through a Parcel, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.telnedex.hotspotmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public final class SearchSuggestionHistory implements SearchSuggestion {
	private final String mSearchSuggestion;
	private final boolean mClearHistory;

	SearchSuggestionHistory(final String suggestion, final boolean clearHistory) {
		mSearchSuggestion = suggestion;
		mClearHistory = clearHistory;
	}

	/**
	 * mClearHistory is not parceled, so a restored row is always an ordinary suggestion.
	 */
	private SearchSuggestionHistory(Parcel source) {
		mSearchSuggestion = source.readString();
		mClearHistory = false;
	}

	boolean isClearHistory() {
		return mClearHistory;
	}

	@Override
	public String getBody() {
		return mSearchSuggestion;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mSearchSuggestion);
	}

	public static final Parcelable.Creator<SearchSuggestionHistory> CREATOR =
			new Parcelable.Creator<SearchSuggestionHistory>() {
		@Override
		public SearchSuggestionHistory createFromParcel(Parcel source) {
			return new SearchSuggestionHistory(source);
		}

		@Override
		public SearchSuggestionHistory[] newArray(int i) {
			return new SearchSuggestionHistory[i];
		}
	};
}
