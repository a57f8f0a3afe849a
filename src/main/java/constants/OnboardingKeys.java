/*
 * Holds two onboarding key strings in lowercase snake case.
 */
package constants;

public abstract class OnboardingKeys {

    public static String introduction = "introduction";

    public static String firstRun = "first_run";

}
