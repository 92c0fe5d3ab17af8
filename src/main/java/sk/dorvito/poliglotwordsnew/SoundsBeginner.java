/*
 * Holds raw audio resource ids in three arrays: 40 beginner word clips, 21 numbered toms clips and
 * 13 bang clips. The arrays are final instance fields with package access, so callers create a
 * SoundsBeginner to read them.
 */
package sk.dorvito.poliglotwordsnew;

public class SoundsBeginner {


	/**
	 * Named in the same word order as WordsBeginner.wordsBeginner, so one index picks a word's
	 * picture and its clip; 40 entries, at indexes 0 to 39.
	 */
	final int[] soundsBeginner = {R.raw.people,
			R.raw.man, R.raw.woman, R.raw.boy, R.raw.girl, R.raw.family,
			R.raw.parents, R.raw.mother, R.raw.father, R.raw.baby,
			R.raw.son, R.raw.daughter, R.raw.children, R.raw.grandmother,
			R.raw.grandfather, R.raw.grandchild, R.raw.body,
			R.raw.head, R.raw.neck, R.raw.shoulder, R.raw.arm, R.raw.elbow, R.raw.hand,
			R.raw.finger, R.raw.chest, R.raw.back, R.raw.bottom, R.raw.leg, R.raw.knee,
			R.raw.foot, R.raw.heel, R.raw.face,  R.raw.hair, R.raw.ear,
			R.raw.forehead, R.raw.eyebrow, R.raw.eye, R.raw.cheek, R.raw.nose,
			R.raw.mouth};
	
	/**
	 * toms1 to toms21 in order, so index i holds clip i+1.
	 */
	final int[] soundsListenTomsDinner = {R.raw.toms1,
		      R.raw.toms2, R.raw.toms3, R.raw.toms4,  R.raw.toms5,
		      R.raw.toms6, R.raw.toms7, R.raw.toms8, R.raw.toms9,
		      R.raw.toms10, R.raw.toms11, R.raw.toms12, R.raw.toms13,
		      R.raw.toms14, R.raw.toms15, R.raw.toms16, R.raw.toms17,
		      R.raw.toms18, R.raw.toms19, R.raw.toms20, R.raw.toms21};

	/**
	 * 13 clips, bang1 through bang13 in order, one for each sentence of R.array.bangBang.
	 */
	final int[] soundsListenBang = {R.raw.bang1,
		      R.raw.bang2, R.raw.bang3, R.raw.bang4, R.raw.bang5,
		      R.raw.bang6, R.raw.bang7, R.raw.bang8, R.raw.bang9,
		      R.raw.bang10, R.raw.bang11, R.raw.bang12, R.raw.bang13};
	
}
