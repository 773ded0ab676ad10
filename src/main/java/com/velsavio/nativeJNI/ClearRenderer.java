/*
 * Connects a GL surface's render thread to a native engine. onSurfaceCreated initialises the
 * native side with the size stored by setScreenWidthAndHeight, so that setter must run before the
 * surface is created. onSurfaceChanged forwards each new size. onDrawFrame first runs the
 * Runnables that other threads posted through queueEvent, then renders. When the interval is
 * longer than 1/60 s, it slows frames to match. Touch handlers hand their data straight to
 * MCInput.
 */
package com.velsavio.nativeJNI;

import android.util.Log;

import com.velsavio.input.MCInput;
import com.velsavio.platform.MCViewManager;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ClearRenderer implements GLSurfaceViewProfile.Renderer 
	{
	 
	    private static final long NANOSECONDSPERSECOND = 1000000000L;
	    private static final long NANOSECONDSPERMILLISECOND = 1000000;  
	    /**
	     * A frame length in nanoseconds: 1/60.0 × 1e9 = 16,666,666.67, which the cast truncates to
	     * 16,666,666.
	     */
	    private static long sAnimationInterval = (long) (1 / 60.0 * NANOSECONDSPERSECOND); 		
		private long mLastTickInNanoSeconds;
		private int mScreenWidth,mScreenHeight;
		private boolean mNativeInitCompleted = false;	
		private List<Runnable> mQueuedEvents = new ArrayList<Runnable>();	   
		public static void setAnimationInterval(double intervalSeconds)
	    {	        	        	              	        	   
	      sAnimationInterval = (long)(intervalSeconds*NANOSECONDSPERSECOND);	              
	    }
		
		public void setScreenWidthAndHeight(int width,int height)
		{
		    mScreenWidth=width;				
			mScreenHeight=height;			
				
		}


	    public ClearRenderer()
	    {
		
	      
	    }
	   
	    @Override
	    public void onSurfaceCreated(GL10 gl, EGLConfig config) 
		{						
			       			
	    // The orientation code is 0 for landscape and 1 otherwise, the same convention
	    // onSurfaceChanged uses.
	    nativeInit(mScreenWidth,mScreenHeight,(cocojava.mINGAME_LANDSCAPE?0:1));
		mLastTickInNanoSeconds = System.nanoTime();
		// From here on handleOnPause forwards pauses to native code.
		mNativeInitCompleted = true;
	    }
		
	     @Override
	    public void onSurfaceChanged(GL10 gl, int w, int h) 	
		{
			 int orientation = cocojava.mINGAME_LANDSCAPE?0 : 1;
		   	 Log.i("Dim",String.format("width: %d, height: %d", w, h));
			 // Square sizes such as 600×600 are ignored: no swap, no retina flag and no native
			 // notification.
			 if(w!=h)
			 {
			
			 // In landscape mode the surface may be reported in portrait dimensions
			 if(cocojava.mINGAME_LANDSCAPE && h>w)
			 {
									  							  
					  int temp =w;
					  w=h;
					  h=temp;
			 }
			 
			 Log.i("After Hack Dim",String.format("width: %d, height: %d", w, h));
			 // By Java precedence this means (mHAS_RETINA && displayWidth > 799) || mONLY_RETINA.
			 if(cocojava.mHAS_RETINA && MCViewManager.displayWidth>799 || cocojava.mONLY_RETINA )
			 {
			   CocoJNI.MsetIsRetina(1);
			 }
	           nativeOnSurfaceChanged(w,h,orientation);	
			}	
		 } 		 
		 
	    public boolean hasStarted;
		
		public void onDrawFrame(GL10 gl) 
		{			
			 List<Runnable> temp;
			 // Copy and clear under the lock, then run outside it. Posting threads are not blocked
			 // while events execute, and events queued by a running event wait until the next
			 // frame.
			 synchronized (mQueuedEvents) {					 
					 temp = new ArrayList<Runnable>(mQueuedEvents);
					 mQueuedEvents.clear();
					 
				 }
				 for (Runnable r : temp) {
					 r.run();
				 }
			if(!cocojava.mSERIOUS_ERROR_HAPPENED)
			{		
				// Mrun and the switch to GL content happen once, on the first frame rendered after
				// any serious error check.
				if(!hasStarted)
				{
				  CocoJNI.Mrun();
				  MCViewManager.setContentToGl();
				  hasStarted=true;			
				}
								
				// The default interval of 16,666,666 is just below the double 16,666,666.67, so at
				// 60 fps or faster every frame renders without sleeping.
				if (sAnimationInterval <= (1/60.0*NANOSECONDSPERSECOND)) 
				{
				  nativeRender();
				} 
				else
				{
				  long now = System.nanoTime();
				  long interval = now - mLastTickInNanoSeconds;
				  if (interval < sAnimationInterval)
				   {
					 try {
					   // Example: an interval of 1/30 s (33,333,333 ns) with 10 ms elapsed sleeps
					   // (33,333,333 − 10,000,000) / 1,000,000 = 23 ms; integer division drops the
					   // fraction.
					   Thread.sleep((sAnimationInterval - interval) / NANOSECONDSPERMILLISECOND);
					   } 
					 catch (Exception e) {}
				  }
				   // The tick is taken after the sleep, so the next frame's wait is measured from
				   // this render.
				   mLastTickInNanoSeconds = System.nanoTime();
					nativeRender();
				}
			}
		}
		
		
		 public void queueEvent(Runnable r) 
		 {
			 synchronized (mQueuedEvents) 
			 {
				 mQueuedEvents.add(r);
			 }
		 }

      public void handleOnPause() 
		{
			if (mNativeInitCompleted)
			   nativeOnPause();
		}

		public void  handleOnResume()
		{   
			nativeOnResume();
		}
		
		public void handleActionDown(int pid,float x,float y)
		{
		   MCInput.nativeTouchesBegin(pid,x,y);
		}
		public void handleActionUp(int pid,float x,float y)
		{
		   MCInput.nativeTouchesEnd(pid,x,y);
		}
	
		public void handleActionCancel(int[] pid,float[] x ,float[] y)
		{
		  MCInput.nativeTouchesCancel(pid,x,y);
		}
		
		public void handleActionMove(int[] pid,float[] x,float []y)
		{
		  MCInput.nativeTouchesMove(pid,x,y);
		}
	
		 
	    private static native void nativeRender();
		private static native void nativeOnPause();
		private static native void nativeOnResume();
		private static native void nativeInit(int w, int h,int orientation);
	    private static native void nativeOnSurfaceChanged(int w, int h,int orientation);
	}
