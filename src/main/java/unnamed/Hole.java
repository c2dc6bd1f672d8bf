/*
 * Plain field holder with no logic beyond release, which nulls the texiaoName, equipedTexiaoName
 * and material arrays while every other field keeps its value.
 */
package unnamed;

public class Hole {
	short imgIconId ;
	boolean existHole = false;
	String name ;
	byte gridIndex ;
	byte texiaoLen ;
	String[] texiaoName ;

	int score ;
	boolean equiped = false ;
	String equipedName ;
	String[] equipedTexiaoName ;
	short equipedIconId ;
	byte equipedTexiaoLen ;
	int equipedScore ;

	String[] material ;
	byte materialNum ;

	byte rate ;
	int money ;

	public void release() {
		if (texiaoName != null) {
			texiaoName = null;
		}

		if (equipedTexiaoName != null) {
			equipedTexiaoName = null;
		}

		if (material != null) {
			material = null;
		}
	}
}
