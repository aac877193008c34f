/*
 * Renders a feature-detail screen: a title row with a close icon, an optional description, a
 * lazily built list of steps, a sticky call-to-action footer and a loading indicator.
 * FeaturesDetailedScreen connects the view model's events to the callbacks, observes its state,
 * and reads that state again through getFeatureState at each use. FeatureStepElement draws each
 * step row, and SetFooter adds the footer only when the state has CTA text. Close and CTA presses
 * go to the view model's onCloseClicked and onCTAClicked.
 */
package privino

import theme.appTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.selectorbox.LoadingIndicator
import footer.sticky.FooterButtonConfig
import footer.sticky.stickyFooter
import app.tabs.TitleRowProps
import app.tabs.TitleRow
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.communication.domainResponses.StepModel
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featureDetailedView.FeatureStepViewFlow
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featureDetailedView.FeatureStepViewModel
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featureDetailedView.FeatureStepViewState
import app.util3.ImageHelper
import radd.RADDColumn
import radd.RADDRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import styles.PaddingSpec
import utils.UiMapper
import styles.CornerShape
import styles.ThemeColor
import tokens.IconTintTokens
import tokens.ThemeTokens
import images.BundleImage
import radd.RADDText

/**
 * The title and description are each drawn only when non-null and non-empty. The image always
 * appears in a fixed 154 by 78 dp box, scaled to fit and clipped to the theme's corner radius.
 */
@Composable
fun FeatureStepElement(
	step: StepModel,
){
	RADDColumn(
		Modifier.fillMaxWidth(),
		padding = PaddingSpec(horizontal = ThemeTokens.stepSpacing()),
		content={
			if (step.title.isNullOrEmpty().not()) {
				RADDText(
					modifier = Modifier.fillMaxWidth(),
					text =  step.title,
					color =  IconTintTokens.titleColor(),
					style = appTheme.typography.body
				)
			}
			RADDRow(
				Modifier.fillMaxWidth(),
				padding = PaddingSpec(horizontal = ThemeTokens.spacing()),
				content={
					if (step.description.isNullOrEmpty().not()) {
						// The weight of 1f lets the description take the row width the fixed-size
						// image leaves free. Without a description, the image is the row's only
						// child.
						RADDText(
							modifier = Modifier.weight(1f),
							text = step.description,
							color = IconTintTokens.bodyColor(),
							style = appTheme.typography.body
						)
					}
					BundleImage(
						image = UiMapper.mapImage(step.imagePath, R.drawable.ic_arrow_up),
						width = 154.dp,
						height = 78.dp,
						modifier = Modifier.clip(RoundedCornerShape(ThemeTokens.cornerRadius())),
						contentScale = ContentScale.Fit
					)
				}
			)
		}
	)
}

@Composable
fun FeaturesDetailedScreen(
	viewModel: FeatureStepViewModel,
	callbacks: (FeatureStepViewFlow) -> Unit,
) {
	// A new FeatureStepViewState is built on each recomposition and passed to stateObserver along
	// with the view model.
	val viewState = FeatureStepViewState()
	viewModel.watchEvents(callbacks)
	val featureState = viewModel.stateObserver(viewState)
	RADDColumn(
		Modifier.fillMaxSize(),
		backgrounds = listOf(ThemeColor(appTheme.colors.background)),
		horizontalAlignment = Alignment.CenterHorizontally,
		content={
			val titleProps = TitleRowProps(
				label = featureState.getFeatureState()?.title, hasCloseIcon = true
			)
			TitleRow(titleRowProps = titleProps, onClose = viewModel::onCloseClicked)
			RADDColumn(
				Modifier.fillMaxWidth().weight(1f),
				padding = PaddingSpec(horizontal = ThemeTokens.screenPadding()),
				shape = CornerShape(ThemeTokens.spacing()),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.CenterHorizontally,
				content={
					val state = featureState.getFeatureState()
					if (state?.description.isNullOrEmpty().not()) {
						RADDText(
							text = featureState.getFeatureState()?.description,
							color = IconTintTokens.bodyColor(),
							style = appTheme.typography.body
						)
					}
					LazyColumn(
						modifier = Modifier.fillMaxWidth()
					) {
						// The count is 0 when the state or its steps are null, so the list then
						// holds only the trailing spacer item.
						items(count = featureState.getFeatureState()?.steps?.size ?: 0) {
							val step = featureState.getFeatureState()?.steps?.getOrNull(it)
							// Leading spacers, dividers and trailing spacers combine like this for
							// three steps: step0, spacer, divider, spacer, step1, spacer, divider,
							// spacer, step2, then the final spacer item.
							if (it > 0) {
								Spacer(Modifier.height(ThemeTokens.spacing()))
							}
							// getOrNull returns null for an index past the current list. Such an
							// item draws at most its leading spacer and no step.
							if (step != null) {
								FeatureStepElement(step)
								// no divider after the last step
								if (it != featureState.getFeatureState()?.steps?.size?.minus(1)) {
									Spacer(Modifier.height(ThemeTokens.spacing()))
									HorizontalDivider(
										color = appTheme.colors.divider.color
									)
								}
							}
						}
						// This item adds bottom space after the last step and is present even when
						// there are no steps.
						item {
							Spacer(
								Modifier.height(ThemeTokens.spacing())
							)
						}
					}
				}
			)

			// region footer
			featureState.getFeatureState().SetFooter(viewModel = viewModel)
			// endregion
			LoadingIndicator(featureState.getFeatureState()?.isLoading ?: false)
		}
	)
}

/**
 * This returns the State's current value. Every call site reads it fresh rather than holding one
 * snapshot.
 */
private fun State<FeatureStepViewState?>.getFeatureState(): FeatureStepViewState? = this.value

@Composable
private fun FeatureStepViewState?.SetFooter(viewModel: FeatureStepViewModel) {
	// A null state or empty CTA text leaves out the footer entirely. Otherwise the primary button
	// shows ctaText and forwards taps to onCTAClicked.
	if (this?.ctaText.isNullOrEmpty().not()) {
		stickyFooter(
			primaryButton = FooterButtonConfig(
				text = this?.ctaText
			),
			primaryAction = {
				viewModel.onCTAClicked()
			}
		)
	}
}
