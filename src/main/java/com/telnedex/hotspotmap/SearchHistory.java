/*
 * Keeps up to ten recent map searches in memory, oldest first, and mirrors them into the app's
 * private SharedPreferences. The constructor loads the stored list. addSearchHistoryItem trims the
 * oldest entries, moves the item to the end and rewrites the store. The store holds one size key
 * plus one Gson JSON string per index, so load, save and clear must build their keys the same way.
 * getSearchHistoryList turns the list into suggestion rows, newest first.
 */
package com.telnedex.hotspotmap;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnedex.boingowifi.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

final class SearchHistory {
	private static final int MAX_SEARCH_HISTORY_ITEMS = 10;
	private static final String RECENT_SEARCH_LIST_SIZE_KEY = "recent_search_history_size";
	private static final String RECENT_SEARCH_LIST_KEY = "recent_search_history_";

	private final Context mContext;
	private final ArrayList<SearchHistoryItem> mSearchHistoryItemList;
	private final SharedPreferences mSharedPrefs;

	SearchHistory(final Context context) {
		mContext = context;
		mSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.prefs_name),
				Context.MODE_PRIVATE);
		mSearchHistoryItemList = new ArrayList<>();
		loadSearchHistoryFromSharedPrefs();
	}

	/**
	 * With ten items stored, index 0 is dropped to leave nine, and the new item then becomes the
	 * tenth, at the end.
	 */
	void addSearchHistoryItem(final SearchHistoryItem searchHistoryItem) {
		while (mSearchHistoryItemList.size() >= MAX_SEARCH_HISTORY_ITEMS) {
			mSearchHistoryItemList.remove(0);
		}
		updateSearchHistoryItem(searchHistoryItem);
		saveSearchHistoryListToSharedPrefs();
	}

	/**
	 * indexOf relies on equals, which SearchHistoryItem does not override, so only the same
	 * instance is moved to the end. Only the in-memory list changes here; nothing is persisted
	 * until a save runs.
	 */
	void updateSearchHistoryItem(final SearchHistoryItem searchHistoryItem) {
		int searchHistoryItemIndex = mSearchHistoryItemList.indexOf(searchHistoryItem);
		if (searchHistoryItemIndex != -1) {
			mSearchHistoryItemList.remove(searchHistoryItemIndex);
		}
		mSearchHistoryItemList.add(searchHistoryItem);
	}

	/**
	 * Scans oldest first and returns the first item whose query matches ignoring case, or null if
	 * none does.
	 */
	SearchHistoryItem getSearchHistoryItem(final String searchItem) {
		for (int i = 0; i < mSearchHistoryItemList.size(); i++) {
			if (mSearchHistoryItemList.get(i).getSearchQuery().equalsIgnoreCase(searchItem)) {
				return mSearchHistoryItemList.get(i);
			}
		}
		return null;
	}

	void clearSearchHistory() {
		mSearchHistoryItemList.clear();
		// The stored size, not the in-memory list, bounds the loop, so each indexed key written by
		// the last save is removed.
		int prefsSize = mSharedPrefs.getInt(RECENT_SEARCH_LIST_SIZE_KEY, 0);
		SharedPreferences.Editor editor = mSharedPrefs.edit();
		for (int i = 0; i < prefsSize; i++) {
			editor.remove(RECENT_SEARCH_LIST_KEY + "_" + i);
		}
		editor.remove(RECENT_SEARCH_LIST_SIZE_KEY);
		editor.apply();
	}

	List<SearchSuggestionHistory> getSearchHistoryList() {
		ArrayList<SearchSuggestionHistory> searchList = new ArrayList<>();
		// Walks backwards so the newest search comes first; a non-empty list gets one extra
		// clear-history row at the end.
		for (int i = mSearchHistoryItemList.size() - 1; i > -1; i--) {
			searchList.add(new SearchSuggestionHistory(mSearchHistoryItemList.get(i).getSearchQuery(), false));
		}
		if (mSearchHistoryItemList.size() > 0) {
			searchList.add(new SearchSuggestionHistory(mContext.getResources().
					getString(R.string.search_bar_clear_history), true));
		}
		return searchList;
	}

	private void saveSearchHistoryListToSharedPrefs() {
		SharedPreferences.Editor editor = mSharedPrefs.edit();
		editor.putInt(RECENT_SEARCH_LIST_SIZE_KEY, mSearchHistoryItemList.size());
				
		String json;
		for (int i = 0; i < mSearchHistoryItemList.size(); i++) {
			json = new Gson().toJson(mSearchHistoryItemList.get(i));
			editor.putString(RECENT_SEARCH_LIST_KEY + "_" + i, json);
		}
		editor.apply();
	}

	private void loadSearchHistoryFromSharedPrefs() {
		mSearchHistoryItemList.clear();
		int prefsSize = mSharedPrefs.getInt(RECENT_SEARCH_LIST_SIZE_KEY, 0);
		SearchHistoryItem tempSearchHistoryItem;
		// Entries that deserialize to null are skipped, so the list may end up shorter than the
		// stored size.
		for (int i = 0; i < prefsSize; i++) {
			tempSearchHistoryItem = new Gson().fromJson(
					mSharedPrefs.getString(RECENT_SEARCH_LIST_KEY + "_" + i, ""),
					SearchHistoryItem.class);
			if (tempSearchHistoryItem != null) {
				mSearchHistoryItemList.add(tempSearchHistoryItem);
			}
		}
	}
}
