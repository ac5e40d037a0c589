var sectionEnable = true;
function changebutton(name, index) {
	if (!sectionEnable) {
		return;
	}
	var inputs = document.getElementsByName(name);
	for (var i = 0; i < inputs.length; i++) {
		inputs[i].src = imagePath + "btn_radio_off.png";
	}
	var input = document.getElementById(name + "-" + index);
	input.src = imagePath + "btn_radio_on.png";
	window.JavaScriptInterface.getAnsFormJs(name, index, input.value);
}
function setResult(id, tf) {
	document.getElementById(id).style.backgroundColor = (tf == "1") ? "#8bc34a" : "#ef9a9a";
}
function setSelectionColor(name, className) {
	var items = document.getElementsByName(name);
	for (var i = 0; i < items.length; i++) {
		items[i].className = className;
	}
}
function displayhiddenContentByName(name) {
	var items = document.getElementsByName(name);
	for (var i = 0; i < items.length; i++) {
		items[i].style.display = "inline";
	}
}
function setSectionEnable(flag) {
	sectionEnable = flag;
}
