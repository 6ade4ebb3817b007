/*
 * Runs the item store as a paged dialog. The constructor builds six page fragments and wires their
 * callbacks, so choosing a category, an item or a download moves the pager between pages 0 to 4,
 * and each move also sets the title and what the back button does. One static instance and static
 * localized strings are shared across calls, and newInstance refreshes the strings from the
 * activity before it constructs. Sticker and background downloads save the item on a pool thread,
 * then update the title and dependent views in result callbacks. A separate static loading popup
 * closes itself after five seconds.
 */
package belrotec.com.store;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talroren.custom_dialog.LoadingDialogPopup;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;
import com.talroren.objects.emotions.Emotion;
import com.talroren.objects.emotions.StoreNotepadBackgroundFactory;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.dialogfragment.DialogFragmentWrapper;
import belrotec.com.utils.PureAsyncTaskWithCallback;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.imageloader.ImageLoaderUtils;

public class StoreDialogPopupForTablet extends DialogFragmentWrapper {
	public static boolean isShown() {
		// Reports false until newInstance has created an instance at least once; after that it
		// asks the last instance created.
		return instance != null ? instance.isDialogShown() : false;
	}

	public static boolean isShowing() {
		return isShown();
	}

	/** The dialog on screen, or a new one. */
	public static StoreDialogPopupForTablet getInstance() {
		return isShown() ? instance : newInstance();
	}

	/**
	 * The last instance made by newInstance; nothing shown here clears it, so isShown relies on
	 * isDialogShown rather than on null.
	 */
	static StoreDialogPopupForTablet instance = null;
	/**
	 * English defaults used when no activity exists; newInstance overwrites them with resource
	 * strings, and because they are static every instance sees the latest values.
	 */
	static String itemsTitle = "Items Store";
	static String stickerTitle = "Sticker Detail";
	static String backgroundTitle = "Background Detail";
	static String downloadingText = "Downloading...";
	static String downloadSuccessText = "Download Successful";
	static String loadingText = "Loading...";

	public static StoreDialogPopupForTablet newInstance() {
		if (LinphoneActivity.getInstance() != null) {
			itemsTitle = LinphoneActivity.getInstance().getString(R.string.itemsTitle);
			stickerTitle = LinphoneActivity.getInstance().getString(R.string.stickerTitle);
			backgroundTitle = LinphoneActivity.getInstance().getString(R.string.background);
			downloadingText = LinphoneActivity.getInstance().getString(R.string.downloading);
			downloadSuccessText = LinphoneActivity.getInstance().getString(R.string.downloadSuccess);
			loadingText = LinphoneActivity.getInstance().getString(R.string.loadingString);
		}
		// The strings are set first because the constructor passes itemsTitle to the superclass.
		instance = new StoreDialogPopupForTablet();
		return instance;
	}

	private static LoadingDialogPopup loadingDialog;
	/**
	 * Shared by all instances for the background result post and the loading timeout.
	 */
	static Handler handler = new Handler();
	
	ItemListStoreFragment itemListFragment;
	ItemStoreFragment itemStoreFragment;
	StickerDetailStoreFragment stickerDetailFragment;
	BackgroundDetailStoreFragment backgroundDetailFragment;
	StickerDownloadingStoreFragment stickerDownloadingFragment;
	BackgroundDownloadingStoreFragment backgroundDownloadingFragment;
	ICallback backCallback;
	ImageView backButton;

	public StoreDialogPopupForTablet() {
		super(itemsTitle);
		// On tablets the dialog takes 80% of the screen width and 75% of its height; for example,
		// a 1280x800 screen gives 1024x600.
		if(ScreenUtils.isTablet()) {
			width = (int)(0.8F * ScreenUtils.screenWidth);
			height = (int)(0.75 * ScreenUtils.screenHeight);
		}

		// Callbacks below refer to fragment fields that are assigned later in this constructor;
		// this works because they read the fields only when run, after construction.
		itemListFragment = new ItemListStoreFragment();
        itemListFragment.setNtpBackgroundCallback(new ICallback() {
			@Override
			public Object doIt(Object... params) {
				showStoreType(ItemStoreModel.TYPE.BACKGROUND);
				return null;
			}
		});

        itemListFragment.setStickerCallback(new ICallback() {
			@Override
			public Object doIt(Object... params) {
				showStoreType(ItemStoreModel.TYPE.STICKER);
				return null;
			}
		});

		itemStoreFragment = new ItemStoreFragment();
		itemStoreFragment.setCallback(new ICallback() {
			@Override
			public Object doIt(Object... params) {
				// params[0] is the chosen item; types other than sticker or background are
				// ignored.
				ItemStoreModel item = (ItemStoreModel) params[0];
				ItemStoreModel.TYPE type = ItemStoreModel.TYPE.fromCode(item.getType());
				if (type == ItemStoreModel.TYPE.STICKER) {
		          	stickerDetailFragment.setItem(item);
		          	showStickerDetail();
				} else if (type == ItemStoreModel.TYPE.BACKGROUND) {
					// Every ".jpg" in the link is rewritten, so "bg.jpg" becomes "bg_a.jpg". The
					// item itself is changed, so the detail page and the later download use the
					// new link.
					item.setLink(item.getLink().replace(".jpg", "_a.jpg"));
		          	backgroundDetailFragment.setItem(item);
		          	showBackgroundDetail();
				}
				
				return null;
			}
		});

		stickerDetailFragment = new StickerDetailStoreFragment();
		stickerDetailFragment.setCallback(new ICallback() {
			// These fields are not written by downloads; each download keeps its own values in
			// locals so concurrent downloads do not overwrite each other.
			List<Emotion> emotions;
			StickerDetailStoreModel detailModel;
			
			@Override
			public Object doIt(final Object... params) {
				final ItemStoreModel item = (ItemStoreModel) params[0];

				PureAsyncTaskWithCallback task1 = new PureAsyncTaskWithCallback(PureAsyncTaskWithCallback.activeTag);
				task1.setBackgroundCallback(new ICallback() {
					@Override
					public Object doIt(Object... params) {
						// On the pool thread, parses the item data, registers its emotions under
						// the item name and link, then stores the item in the database.
						StickerDetailStoreModel detailModel = StickerDetailStoreModel.parse(item.getData());
						List<Emotion> emotions = detailModel.addToEmotionsFactory(item.getName(), item.getLink());
						App.getBelrotecDatabaseManager().saveStoreItem(item);
						return null;
					}
				});

				task1.setOnResultCallback(new ICallback() {
					@Override
					public Object doIt(Object... params) {
						// Sets the success title whichever page is showing, then refreshes
						// emotions in the open notepad, or in the activity's emotions controller
						// when there is no notepad.
						titleText.setText(downloadSuccessText);
						if(NotepadFragment.getInstance() != null) {
							NotepadFragment.getInstance().refreshEmotionsView();
						} else {
							LinphoneActivity.getInstance().getEmotionsController().refreshEmotions();
						}
						return null;
					}
				});
				// The thread pool executor lets several downloads run at once instead of queuing
				// on AsyncTask's serial executor.
				task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				// The UI moves to the downloading page straight away, without waiting for the
				// task, and that page then loads a fresh sticker list.
				stickerDownloadingFragment.setItem(item);
				showDownloading();
				stickerDownloadingFragment.showStickerList();

				return null;
			}
		});

		stickerDownloadingFragment = new StickerDownloadingStoreFragment();
		stickerDownloadingFragment.setCallback(new ICallback() {
			@Override
			public Object doIt(Object... params) {
				// Choosing a sticker from the downloading page's list opens its detail page.
				ItemStoreModel item = (ItemStoreModel) params[0];
				stickerDetailFragment.setItem(item);
          		showStickerDetail();
				return null;
			}
		});

		backgroundDetailFragment = new BackgroundDetailStoreFragment();
		backgroundDetailFragment.setCallback(new ICallback() {
			@Override
			public Object doIt(Object... params) {
				final ItemStoreModel item = (ItemStoreModel) params[0];
				// Each background download gets a tag built from the item name.
				PureAsyncTaskWithCallback task = new PureAsyncTaskWithCallback("STORE_DOWNLOAD_BG" + item.getName());
				task.setBackgroundCallback(new ICallback() {
					@Override
					public Object doIt(Object... params) {
						App.getBelrotecDatabaseManager().saveStoreItem(item);
						return null;
					}
				});
                task.setOnResultCallback(new ICallback() {
                    @Override
                    public Object doIt(Object... params) {
                        // Runs after the item is saved. It shows the downloading title, starts the
                        // bitmap load, and registers the background with the notepad factory
                        // without waiting for the load to finish.
                        titleText.setText(downloadingText);
						final ICallback visibilityCallback = new ICallback() {
							@Override
							public Object doIt(Object... params) {
								// Reacts only if the background detail page is still visible when
								// the load reports back. In that case the title shows success for
								// true or returns to the background title for false, and the page
								// is refreshed through the handler.
								if (backgroundDetailFragment.isVisible()) {
									final boolean result = (boolean)params[0];
									handler.post(new Runnable() {
										@Override
										public void run() {
											if (result == true) {
												titleText.setText(downloadSuccessText);
											} else {
												titleText.setText(backgroundTitle);
											}
											backgroundDetailFragment.refresh();
										}
									});
								}
								return null;
							}
						};
						ICallback callback = new ICallback() {
							@Override
							public Object doIt(Object... params) {
								boolean result = (boolean)params[0];
								visibilityCallback.doIt(result);
								return null;
							}
						};
						ImageLoaderUtils.getInstance().loadBitmap(item.getLink(), callback);
						StoreNotepadBackgroundFactory.getInstance().addBackground(item.getName(), item.getThumb(), item.getLink());
						return null;
                    }
                });
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				return null;
			}
		});

		backgroundDownloadingFragment = new BackgroundDownloadingStoreFragment();
	}

	public void showDialog(FragmentManager fragmentManager) {
		showDialog(fragmentManager, "");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initContent(LayoutInflater inflater) {
		// Inflated with a null parent, hence the lint suppression; its back button runs whatever
		// backCallback the current page has set.
		View layout = inflater.inflate(R.layout.popup_back_up_settings_layout, null);
		backButton = (ImageView) ButterKnife.findById(layout, R.id.popup_back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(backCallback != null) {
					backCallback.doIt();
				}
			}
		});

		optionsLeftLayout.addView(layout);

		float leftButtonWidth = 0.09F;

		int leftButtonSize = (int)(leftButtonWidth * ScreenUtils.screenHeight);

		if(ScreenUtils.isTablet()) {
			leftButtonSize = (int)(0.045F * ScreenUtils.screenHeight);
		}

		// The footer is hidden and the dialog opens on the home page.
		footerLayout.setVisibility(View.GONE);

		showStoreHome();
	}

	@Override
	protected List<Fragment> createFragments() {
		List<Fragment> lst = new ArrayList<Fragment>();
		// List positions are the page indices that the show methods below pass to
		// pagerView.setCurrentItem: 0 home, 1 item store, 2 sticker detail, 3 background detail, 4
		// sticker downloading.
		lst.add(itemListFragment); // 0
		lst.add(itemStoreFragment); // 1
		lst.add(stickerDetailFragment); // 2
		lst.add(backgroundDetailFragment); // 3
		lst.add(stickerDownloadingFragment); // 4
		lst.add(backgroundDownloadingFragment); // 5
		return lst;
	}

	private void hideBackButton() {
		backButton.setVisibility(View.GONE);
	}

	/**
	 * On the home page the back button shows only on phones, and it dismisses the dialog.
	 */
	final void showStoreHome() {
		pagerView.setCurrentItem(0);
		hideBackButton();
		
		if(!ScreenUtils.isTablet()) {
			backButton.setVisibility(View.VISIBLE);
		}
		backCallback = new ICallback() {
			@Override
			public Object doIt(Object... params) {
				StoreDialogPopupForTablet.this.dismiss();
				return null;
			}
		};
		titleText.setText(itemsTitle);
	}
	
	private void showStoreType(ItemStoreModel.TYPE type) {
		// Loads the chosen type into the shared item store page, then shows that page.
		itemStoreFragment.loadStore(type);
		showItemStore();
	}

	/**
	 * Back returns home, and the title comes from the item store fragment.
	 */
	final void showItemStore() {
		pagerView.setCurrentItem(1);
		hideBackButton();
		backButton.setVisibility(View.VISIBLE);
		backCallback = new ICallback() {
			@Override
			public Object doIt(Object... params) {
				showStoreHome();
				return null;
			}
		};
		titleText.setText(itemStoreFragment.getTitle2());
	}

	/**
	 * Back from either detail page returns to the item store.
	 */
	final void showStickerDetail() {
		pagerView.setCurrentItem(2);
		hideBackButton();
		backButton.setVisibility(View.VISIBLE);
		backCallback = new ICallback() {
			@Override
			public Object doIt(Object... params) {
				showItemStore();
				return null;
			}
		};
		titleText.setText(stickerTitle);
	}

	final void showBackgroundDetail() {
		pagerView.setCurrentItem(3);
		hideBackButton();
		backButton.setVisibility(View.VISIBLE);
		backCallback = new ICallback() {
			@Override
			public Object doIt(Object... params) {
				showItemStore();
				return null;
			}
		};
		titleText.setText(backgroundTitle);
	}

	/**
	 * Back from the downloading page returns to sticker detail, the page the download started
	 * from.
	 */
	public void showDownloading() {
		pagerView.setCurrentItem(4);
		hideBackButton();
		backButton.setVisibility(View.VISIBLE);
		backCallback = new ICallback() {
			@Override
			public Object doIt(Object... params) {
				showStickerDetail();
				return null;
			}
		};
		titleText.setText(downloadingText);
	}

	public static void showLoading() {
		// Each call creates a new popup and replaces the static reference; the handler hides it
		// after 5000 ms even if nobody calls hideLoading.
		loadingDialog = new LoadingDialogPopup();
		loadingDialog.setMessage(loadingText);
		// Requires LinphoneActivity.getInstance() to return an activity, since that activity's
		// fragment manager hosts the popup.
		loadingDialog.ShowDialog(LinphoneActivity.getInstance().getSupportFragmentManager());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				hideLoading();
			}
		}, 5000);
	}

	public static void hideLoading() {
		// Does nothing if showLoading never ran.
		if (loadingDialog != null) loadingDialog.HideDialog();
	}

}
