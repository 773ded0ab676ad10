/*
 * Declares native entry points implemented in a loaded native library. Through them Java reports
 * startup, retina mode, context preservation, dialog and picker results, and network responses to
 * the engine.
 */
package com.velsavio.nativeJNI;

public class CocoJNI 
{
   public static native void Mrun();
   public static native void MdatePickerClosed();
   public static native void MdatePickerResponce(int PickerIndex , int day, int monthYear);
   public static native void MonMessageBoxButtonPressed(int messageBoxId,int whichButton);
   /**
    * ClearRenderer.onSurfaceChanged passes 1 when its retina conditions hold.
    */
   public static native void MsetIsRetina(int isRetina);
   public static native void MpreserveContext(int preserveCtx);
   public static native void MsetMainActivity(Object mcActivity);  
   public static native void MnetworkTimeResponce(int id,double sec,int error);	
   public static native void MsimplePingResponce(int id, int error);	
   public static native void ShowHtmlDialogCallback(int id); 
  
}
