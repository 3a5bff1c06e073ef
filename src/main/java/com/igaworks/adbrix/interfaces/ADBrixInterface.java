package com.igaworks.adbrix.interfaces;

public interface ADBrixInterface {

	/**
	 * The custom cohorts a user can be put in with IgawAdbrix.setCustomCohort.
	 */
	public enum CohortVariable {
		COHORT_1, COHORT_2, COHORT_3
	}
}
