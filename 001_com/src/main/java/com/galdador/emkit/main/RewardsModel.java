/*
 * Wrapper around the list of RewardsHolder items that RewardsNotifier.rewardsonSuccess receives;
 * the list is stored and returned by reference.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public class RewardsModel {
  ArrayList<RewardsHolder> rewardslist;

  public ArrayList<RewardsHolder> getRewardslist() {
    return rewardslist;
  }

  public void setRewardslist(ArrayList<RewardsHolder> rewardslist) {
    this.rewardslist = rewardslist;
  }
}
