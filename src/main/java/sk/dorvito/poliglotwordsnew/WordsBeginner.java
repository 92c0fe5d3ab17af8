/*
 * Holds the drawable ids of the 40 beginner word pictures, named in the same order as
 * SoundsBeginner.soundsBeginner so one index gives a matching picture and sound; MainActivity2
 * passes 0 to 40 as the people topic span, which covers this whole array.
 */
package sk.dorvito.poliglotwordsnew;

public class WordsBeginner {
	
	final int[] wordsBeginner = { R.drawable.people,
			R.drawable.man, R.drawable.woman, R.drawable.boy, R.drawable.girl, R.drawable.family,
			R.drawable.parents, R.drawable.mother, R.drawable.father, R.drawable.baby,
			R.drawable.son, R.drawable.daughter, R.drawable.children, R.drawable.grandmother,
			R.drawable.grandfather, R.drawable.grandchild, R.drawable.body,
			R.drawable.head, R.drawable.neck, R.drawable.shoulder, R.drawable.arm, R.drawable.elbow, R.drawable.hand,
			R.drawable.finger, R.drawable.chest, R.drawable.back, R.drawable.bottom, R.drawable.leg,
			R.drawable.knee, R.drawable.foot, R.drawable.heel, R.drawable.face,  R.drawable.hair,
			R.drawable.ear, R.drawable.forehead, R.drawable.eyebrow, R.drawable.eye, R.drawable.cheek,
			R.drawable.nose, R.drawable.mouth};
 
	
	
}
