/*
 * Shows banner adverts one after another through a listener. start shows the advert at the saved
 * index; with more than one advert it starts a main-thread timer that moves to the next advert on
 * each tick and wraps to the first. A single advert is shown once with no timer, and an empty list
 * shows nothing. stop disposes the timer but keeps the index, so a later start resumes from the
 * same advert.
 */
package com.valnonix.mobilebankingkit.ui.customview.banneradvert;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import advert.BannerAdvert;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerAdvertRotator {
  private Disposable tickSubscription;
  private int index = 0;
  private List<BannerAdvert> ads = new ArrayList<>();
  private BannerAdvert currentAd;

  interface Listener {
    void showAdvert(BannerAdvert advert);
  }

  private Listener listener;

  public BannerAdvertRotator(Listener listener) {
    this.listener = listener;
  }

  public void addAd(BannerAdvert ad) {
    ads.add(ad);
  }

  public void clearAds() {
    ads.clear();
  }

  public BannerAdvert getCurrentAd() {
    return currentAd;
  }

  public void setAds(List<BannerAdvert> ads) {
    clearAds();
    this.ads.addAll(ads);
  }

  public void start() {
    if (ads.isEmpty()) {
      return;
    }
    if (index >= ads.size()) {
      index = 0;
    }
    if (ads.size() > 1) {
      scheduleNext();
    } else {
      currentAd = ads.get(index);
      listener.showAdvert(currentAd);
    }
  }

  public void stop() {
    if (tickSubscription != null) tickSubscription.dispose();
  }

  private void scheduleNext() {
    currentAd = ads.get(index);
    listener.showAdvert(currentAd);
    // Falls back to a 10 second interval when the advert gives no duration
    int ticker = currentAd.getDuration() > 0 ? currentAd.getDuration() : 10;
    // The period is read once from the advert shown when the timer starts, so every later tick
    // uses that same interval whatever the other adverts' durations are.
    tickSubscription =
      Observable.interval(ticker, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tick -> {
          onTick(tick);
        }, Throwable::printStackTrace);
  }

  private void onTick(Long tick) {
    // With three adverts, index 2 becomes 3 and wraps back to 0.
    index++;
    if (index >= ads.size()) {
      index = 0;
    }
    currentAd = ads.get(index);
    listener.showAdvert(currentAd);
  }
}
