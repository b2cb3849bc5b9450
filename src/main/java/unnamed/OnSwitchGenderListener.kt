package unnamed

/** Told when the user picks the other side of the guide's gender switch; true = the left (woman) side. */
interface OnSwitchGenderListener {
    fun onSwitchGender(value: Boolean)
}
