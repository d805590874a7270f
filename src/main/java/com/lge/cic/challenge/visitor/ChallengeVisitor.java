package com.lge.cic.challenge.visitor;

import com.lge.cic.challenge.data.BikeChallenge;
import com.lge.cic.challenge.data.ClimbupChallenge;
import com.lge.cic.challenge.data.PowerWalkingChallenge;
import com.lge.cic.challenge.data.RopeJumpingChallenge;
import com.lge.cic.challenge.data.RunChallenge;
import com.lge.cic.challenge.data.WaterChallenge;

/**
 * One visit method per challenge type. Adding a type needs a new abstract method here and an
 * implementation in every subclass, or those subclasses stop compiling.
 */
abstract public class ChallengeVisitor {
	/**
	 * It is called when it don't need to visit. If there is a job should be
	 * done after every visit is finished, implements here.
	 */
	public abstract void finish();

	public abstract void visitRunChallenge(RunChallenge challenge);
	
	public abstract void visitBikeChallenge(BikeChallenge challenge);

	public abstract void visitPowerWalkingChallenge(
			PowerWalkingChallenge challenge);
	
	public abstract void visitClimbupChallenge(ClimbupChallenge challenge);

	public abstract void visitWaterChallenge(WaterChallenge challenge);

	public abstract void visitRopeJumpingChallenge(RopeJumpingChallenge challenge);
}
