/*
 * Creates an OCR recognizer and a new list of three JS plugins for a context, in signature, image,
 * hook order.
 */
package unnamed

import android.content.Context

object ComponentFactory {
    fun createOcrRecognizer(context: Context): OcrRecognizer = OcrRecognizer(context)

    fun createPlugins(context: Context): List<JsPlugin> {
        val list = ArrayList<JsPlugin>()
        list.add(SignatureChecker(context, 7306363337969996476L))
        list.add(ImagePlugin(context))
        list.add(HookCheck(context))
        return list
    }
}
