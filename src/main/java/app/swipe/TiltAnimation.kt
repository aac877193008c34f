/*
 * Rotates the modified element back and forth between angle and 0 while isActive is true. Each
 * finished leg advances iteration: even iterations target angle and odd ones target 0. After
 * repeatCount*2 legs the counter resets to 0 and onCompleted runs.
 */
package app.swipe

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate

fun Modifier.tiltAnimation(
    isActive:Boolean,
    repeatCount:Int=1,
    duration:Int=100,
    angle:Float=90f,
    onStart:()->Unit={},
    onCompleted:()->Unit={},
):Modifier= composed{
    var iteration by remember {
        mutableIntStateOf(0)
    }
    val isAnimationFinished=remember{
        mutableStateOf(false)
    }
    // With repeatCount 1, iteration 0 tilts to angle and its end sets iteration to 1. The return
    // to 0 then ends with 1 not below 1, so the else branch runs onCompleted.
    val rotationAngle=if(isActive&&iteration%2==0)angle else 0f

    // The listener fires after each leg ends. Once the last return leg of repeatCount tilts ends,
    // iteration resets to 0 and onCompleted runs.
    val rotation by animateFloatAsState(
        targetValue = rotationAngle,
        label = "RotateAnimation",
        animationSpec = tween(durationMillis = duration, easing = LinearEasing),
        finishedListener = {

            if(iteration<repeatCount*2-1){
                iteration++
            }else{
                isAnimationFinished.value=true
                iteration=0
                onCompleted()
            }

        }
    )
    // Keyed on isActive, so onStart runs each time isActive changes to true, not on every
    // recomposition.
    LaunchedEffect(isActive) {
        if (isActive) {
            onStart()
        }
    }

    this.rotate(rotation)
}
