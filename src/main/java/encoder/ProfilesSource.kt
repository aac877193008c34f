package encoder

/** A source of a camera's encoder profiles (CameraX's EncoderProfilesProvider role). */
interface ProfilesSource
