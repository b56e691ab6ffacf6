/*
 * Passes its five constructor arguments to s42 unchanged.
 */
package unnamed;

public class MethodRef extends s42 {

	public MethodRef(Object obj, Class clazz, String name, String desc, int invoke) {
		super(obj, clazz, name, desc, invoke);
	}
}
