/*
 * Drives a video view through VideoState values: each action builds one state, stores it and
 * passes it to the view's render if the weakly held view still exists. clearReference replaces
 * that reference, and a null one stops all further rendering.
 */
package app.experiences

import java.lang.ref.WeakReference
import mvi.base.WeakDestroyListener

class VideoPresenter(delegate : WeakReference<VideoView>): WeakDestroyListener<VideoView>(){
    private var view : WeakReference<VideoView>? = delegate
    private var state : VideoState = VideoState.Idle
    override fun clearReference(delegate: WeakReference<VideoView>?) {
        view = delegate
    }

    fun setState(state : VideoState){
        this.state = state.apply {
            view?.get()?.render(this)
        }
    }

    fun showCompleted(){
        setState(VideoState.Completed)
    }

    fun hide(){
        setState(VideoState.Hidden)
    }

    fun showLoadingVideo(show : Boolean){
        setState(VideoState.LoadingVideoState(show))
    }
    fun init(){
        setState(VideoState.Idle)
    }

}
