/*
 * Callback that delivers a RewardsModel on success, or a bare error signal.
 */
package com.galdador.emkit.main;

public interface RewardsNotifier {
  void rewardsonSuccess(RewardsModel rewardsModel);
  void rewardsonError();
}
