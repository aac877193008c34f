/*
 * Plays a list of stories observed from KmmStoriesViewModel, showing the current story's video
 * under a segmented progress timer, with mute and close buttons and two invisible tap halves. The
 * timer stays paused until the player reports that it is playing, and a completed segment asks the
 * view model for the next story. When the screen was opened from home and the current story has
 * info rows, a card below shows those rows as a self-scrolling ticker with a call-to-action
 * button. Every user action goes to the view model, and its new state drives the next composition.
 */
package app.experiences.stories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import app.homepage.events.StoriesCarouselTimer
import app.homepage.events.SegmentDurationModel
import app.homepage.events.CarouselTimerProps
import app.homepage.events.StoryVideoPlayerView
import cm.ButtonStyle
import cm.ComposeButton
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.db.models.stories.StoryInfoModel
import gr.valdato.kmmsharedmodule.db.models.stories.StoryModel
import gr.valdato.kmmsharedmodule.logic.stories.KmmStoriesFlow
import gr.valdato.kmmsharedmodule.logic.stories.KmmStoriesState
import gr.valdato.kmmsharedmodule.logic.stories.KmmStoriesViewModel
import kotlinx.coroutines.delay
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import radd.RADDText
import styles.ButtonConfig
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.clickable
import ui.extensions.shadow
import app.selectorbox.BundleItem
import styles.ThemeColor
import styles.PaddingSpec
import theme.appTheme
import components.TileBorder
import images.BundleImage
import icons.BundleIcon

@Composable
fun EventInfoBottomView(viewModel: KmmStoriesViewModel, storyModel: StoryModel?) {
    // Row the ticker has reached. It restarts at 0 whenever storyModel changes.
    var index by remember {
        mutableIntStateOf(0)
    }
    val listState = rememberLazyListState()
    // Recomputed on every composition from the current story, and zero when the story or its info
    // is null.
    val infoSize = storyModel?.infoModel?.size ?: 0
    // The number of rows the LazyColumn renders. remember keeps only the first infoSize, so the
    // effect below resets it for each new story.
    var count by remember {
        mutableIntStateOf(infoSize)
    }

    // Rows shown by the ticker. It grows by one copy of the story's info each time the ticker
    // nears the end.
    val list = remember{ mutableStateListOf<StoryInfoModel?>() }
    // Rebuilds the ticker from scratch for a new story and jumps back to the first row, so no rows
    // or scroll position carry over from the previous story.
    LaunchedEffect(key1 = storyModel){
        list.clear()
        list.addAll(storyModel?.infoModel ?: emptyList())
        index = 0
        count = infoSize
        listState.scrollToItem(0)
    }
    // LaunchedEffect runs after composition, so the card first appears one frame after the list is
    // filled.
    if(list.isNotEmpty()) {
        RADDColumn(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(appTheme.colors.shadow.color, 2.dp, 2.dp, 10.dp),
            shape = styles.CornerShape(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            backgrounds = arrayListOf(ThemeColor(appTheme.colors.surface)),
            padding = PaddingSpec(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 24.dp),
            border = TileBorder(0.dp, arrayListOf(ThemeColor(appTheme.colors.surface)))
        ) {
            // Its height equals one row's height, so exactly one row is visible, and user
            // scrolling is off so only the effect below moves it.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                state = listState,
                userScrollEnabled = false
            ) {
                // This lambda's index shadows the outer counter. getOrNull turns a position past
                // the end of the list into a null item, which falls back to the defaults below.
                items(count) { index ->
                    val item = list.getOrNull(index = index)
                    BundleItem(
                        modifier = Modifier.height(50.dp),
                        icon = BundleIcon(item?.imageInfo ?: ""),
                        iconSize = 24.dp,
                        verticalAlignment = Alignment.CenterVertically,
                        text = item?.textInfo,
                        textColor = appTheme.colors.text,
                        textStyle = appTheme.typography.body
                    )
                }
            }
            // Steps through the rows one at a time and appends the items again
            // shortly before the end is reached, so the list keeps running.
            LaunchedEffect(key1 = storyModel, block = {
                while (true) {
                    // One row every 2.25 seconds.
                    delay(2250L)
                    index++
                    listState.animateScrollToItem(index, 0)
                    // With 8 info rows, count starts at 8. When index reaches 3 (8 - 5), count
                    // becomes 16 and a second copy is appended, and the next copy follows at index
                    // 11.
                    if (index >= count - 5) {
                        count += infoSize
                        list.addAll(storyModel?.infoModel ?: emptyList())
                    }
                }
            })
            // The view model decides what the call to action does.
            ComposeButton(
                text = storyModel?.ctaText,
                style = ButtonStyle.Primary,
                height = 48.dp,
                onClick = {
                    viewModel.actionButtonClicked()
                }
            )
        }
    }
}

@Composable
fun ExperienceStoriesScreen(
    viewModel : KmmStoriesViewModel,
    callbacks : (flow:KmmStoriesFlow)->Unit){
    viewModel.watchEvents(callbacks)
    val stateValue by viewModel.stateObserver(KmmStoriesState())

    // The timer's pause flag: set until the video reports that it plays, and again when it ends.
    var flagState by remember { mutableStateOf(true) }

    // The same holder is passed to StoryVideoPlayerView on every composition, so whatever player
    // it stores survives recomposition.
    var player = remember<MutableState<ExoPlayer?>> { mutableStateOf(null) }
    var mutedToggle by remember {
        mutableStateOf(false)
    }

    // Overwritten from state on every composition, so the view model's isMuted always wins. A null
    // state means unmuted.
    mutedToggle = stateValue?.isMuted ?: false
    // Rebuilt on every composition, with one segment per story and seconds converted to
    // milliseconds, so a 15-second story becomes a 15000 ms segment.
    var list = mutableListOf<SegmentDurationModel>()
    stateValue?.stories?.forEach{
        list.add( SegmentDurationModel( it.durationInSeconds * 1000))
    }
    val carouselProps = CarouselTimerProps(
        segments = list
    )

    RADDColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // With no stories, only the empty outer column is drawn.
        if(!stateValue?.stories.isNullOrEmpty()) {
            RADDBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Null when storyToViewIndex is outside the stories list. A null index falls back
                // to the first story.
                val carouselTimer = stateValue?.stories?.getOrNull(stateValue?.storyToViewIndex ?: 0)
                StoryVideoPlayerView(
                    model = carouselTimer,
                    exoPlayer = player,
                    muted = mutedToggle,
                    onVideoPlayingChanged = { playing -> flagState = !playing }
                )
                RADDColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    padding = PaddingSpec(top = 16.dp)
                ) {
                    // Uses the same index as the video, so the timer and the player stay on one
                    // story. A finished segment moves on exactly like a tap on the right half.
                    StoriesCarouselTimer(
                        props = carouselProps,
                        segmentIndex = stateValue?.storyToViewIndex ?: 0,
                        isPaused = flagState,
                        onSegmentCompleted = { viewModel.nextStoryClicked() },
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    VideoActionButtonsRow(
                        viewModel = viewModel,
                        state = stateValue
                    )
                    ScreenActionsView(viewModel = viewModel)
                }
            }
            // The info card appears only when the screen was opened from home and the current
            // story has an info list.
            if(stateValue?.isFromHome == true){
                val infoModel = stateValue?.stories?.getOrNull(stateValue?.storyToViewIndex ?: 0)?.infoModel
                if(infoModel != null){
                    val model = stateValue?.stories?.getOrNull(stateValue?.storyToViewIndex ?: 0)
                    EventInfoBottomView(
                        viewModel = viewModel,
                        storyModel = model)
                }
            }
        }
    }
}
@Composable
fun ScreenActionsView(viewModel: KmmStoriesViewModel) {
    RADDRow(
        modifier = Modifier.fillMaxSize()
    ) {
        // Empty columns that serve only as tap targets: the left half goes back, the right half
        // goes forward.
        RADDColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable(onClick = { viewModel.previousStoryClicked() })
        ) {}
        RADDColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable(onClick = { viewModel.nextStoryClicked() })
        ) {}
    }
}
@Composable
fun VideoActionButtonsRow(viewModel: KmmStoriesViewModel, state: KmmStoriesState?) {
    RADDRow(
        modifier = Modifier.fillMaxWidth(),
        padding = PaddingSpec(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        RADDRow(
            modifier = Modifier
                .size(48.dp)
                .clickable(onClick = { viewModel.soundClicked() }),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The icon follows isMuted from state, so a tap changes it only after the view model
            // publishes new state.
            BundleImage(
                if (state?.isMuted == true) BundleIcon(R.drawable.round_volume_off_24)
                else BundleIcon(R.drawable.round_volume_up_24)
            )
        }
        RADDRow(
            modifier = Modifier
                .size(48.dp)
                .clickable(onClick = { viewModel.closeClicked() }),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) { RADDText(text = "X", color = ButtonConfig(Color.White)) }
    }
}
