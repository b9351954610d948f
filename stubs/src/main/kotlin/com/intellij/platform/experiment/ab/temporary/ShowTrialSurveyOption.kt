// Stand-in for the IDE platform's A/B experiment that offers a survey at a trial's end: the stand-in runs no
// experiments, so the survey is not offered.
package com.intellij.platform.experiment.ab.temporary

object ShowTrialSurveyOption {
  @JvmStatic
  fun isTrialSurveyEnabled(): Boolean = false
}
